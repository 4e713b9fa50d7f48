/*
 * Adapts a member's follow-up entries to two-line platform rows for a ListView, with the name
 * above the date.
 */
package pelravex.com.huanzhe.moudleouthos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pelravex.com.huanzhe.moudleouthos.bean.YuanWaiTypeBean;

/** The follow-up forms: the form's name and date. */
public class YuanWaiAdapter extends BaseAdapter {
    private List<YuanWaiTypeBean.InfoBean> list;
    private Context context;

    public YuanWaiAdapter(List<YuanWaiTypeBean.InfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing; getItem and
        // getView are only called for positions below this count.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_2 holds text1 and text2; both are set on every bind, so recycled rows
        // show only the current entry.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getFollowupName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(list.get(position).getFollowupDate());
        return convertView;
    }
}
