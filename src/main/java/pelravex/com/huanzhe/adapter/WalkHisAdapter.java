/*
 * Fills item_walk_his rows from Walkrecord, one per record of the list passed to MyBaseAdapter.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.Walkrecord;

/**
 * Rows of the six-minute walk history: date, level, metres and the advice.
 */
public class WalkHisAdapter extends MyBaseAdapter<Walkrecord> {

    public WalkHisAdapter(Context context, List<Walkrecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row is refilled.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_walk_his, null);
        }
        // Every one of the four fields is set for each position, so no value from a recycled row
        // stays.
        Walkrecord w = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tx_walk_date)).setText(w.date);
        ((TextView) convertView.findViewById(R.id.tx_walk_level)).setText(w.level);
        ((TextView) convertView.findViewById(R.id.tx_walk_meter)).setText(w.meter);
        ((TextView) convertView.findViewById(R.id.tx_walk_des)).setText(w.des);
        return convertView;
    }
}
