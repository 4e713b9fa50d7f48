/*
 * Adapter that shows each string of its list as one row of the item_tip layout, reusing row views
 * that the list hands back.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

/**
 * Rows of tip or reference text for a biochemistry item (from ShenghuaFilter.getFilter), one line each.
 */
public class TipAdapter extends MyBaseAdapter<String> {
    public TipAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so only its text is replaced below.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_tip, null);
        ((TextView) convertView.findViewById(R.id.tx_tip)).setText(mList.get(position));
        return convertView;
    }
}
