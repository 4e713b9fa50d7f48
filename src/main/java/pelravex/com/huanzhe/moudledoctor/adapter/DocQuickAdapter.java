/*
 * Shows each saved DocQuick entry as one plain list row holding its content text, and can return
 * the content of the newest entry.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocQuick;

/** Saved replies or visiting places of a doctor. */
public class DocQuickAdapter extends MyBaseAdapter<DocQuick> {

    public DocQuickAdapter(Context context, List<DocQuick> list) {
        super(context, list);
    }

    /** The content of the last entry, the one just added. */
    public String getEnd() {
        // The list must hold at least one entry: when it is empty the index is -1 and get throws.
        return mList.get(mList.size() - 1).content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why convertView can be cast
            // straight to TextView below.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).content);
        return convertView;
    }
}
