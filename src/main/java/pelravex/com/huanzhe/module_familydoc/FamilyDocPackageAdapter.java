/*
 * Shows each service item of a signed package as one row of the platform's two-line list layout,
 * serviceItemName on the first line and serviceItemFrequency on the second.
 */
package pelravex.com.huanzhe.module_familydoc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pelravex.com.huanzhe.module_familydoc.bean.MyPackageBean;

/** The service items of a signed package: name, and how often it is given. */
public class FamilyDocPackageAdapter extends BaseAdapter {
    private Context context;
    private List<MyPackageBean.ServiceItem> list;

    public FamilyDocPackageAdapter(Context context, List<MyPackageBean.ServiceItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing, so a reply without service items gives
        // an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a null convertView is inflated and recycled rows are reused as they are; both text
     * lines are set on every call, which overwrites whatever a recycled row showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).serviceItemName);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(list.get(position).serviceItemFrequency);
        return convertView;
    }
}
