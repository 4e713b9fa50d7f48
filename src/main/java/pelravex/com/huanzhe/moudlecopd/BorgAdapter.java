/*
 * Adapter that shows one row per BorgBean, with its score and description, from the shared list in
 * MyBaseAdapter.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

/**
 * Rows of the Borg scale: score and description.
 */
public class BorgAdapter extends MyBaseAdapter<BorgBean> {

    public BorgAdapter(Context context, List<BorgBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both texts are overwritten on each call so no stale values
        // remain.
        if (convertView == null) convertView = mInflater.inflate(R.layout.item_borg, null);
        ((TextView) convertView.findViewById(R.id.tx_score)).setText(mList.get(position).score);
        ((TextView) convertView.findViewById(R.id.tx_des)).setText(mList.get(position).des);
        return convertView;
    }
}
