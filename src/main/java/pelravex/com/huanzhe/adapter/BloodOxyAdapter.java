/*
 * List rows for blood oxygen records, each filling item_bpre with the date, the oxygen percentage
 * and the heart rate.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/** 血氧: rows of item_bpre with the date and the reading. */
public class BloodOxyAdapter extends MyBaseAdapter<Measurerecord> {

    public BloodOxyAdapter(Context context, List<Measurerecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; its fields are looked up again and every one is overwritten.
        if (convertView == null) convertView = mInflater.inflate(R.layout.item_bpre, null);
        // mList and mInflater come from MyBaseAdapter, built from the list passed in.
        Measurerecord r = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tx_time)).setText(r.date);
        ((TextView) convertView.findViewById(R.id.tx_pre)).setText("血氧：" + r.oxygen + "%");
        ((TextView) convertView.findViewById(R.id.tx_heart)).setText("心率：" + r.heartrate + "bmp");
        return convertView;
    }
}
