/*
 * Shows each blood-pressure measurement as a list row with its date, the high/low pressure in mmHg
 * and the heart rate. Row views are reused through a holder that is stored as the view's tag.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/**
 * 血压
 */
public class BloodPressureAdapter extends MyBaseAdapter<Measurerecord> {

    public BloodPressureAdapter(Context context, List<Measurerecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its holder bound only when the list has no view to reuse. A
        // reused view already carries its holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bpre, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.heart.setText("心率：" + mList.get(position).heartrate + "bmp");
        holder.time.setText(mList.get(position).date);
        // Example: highhanded 120 and lowpressure 80 show as "高压/低压：120/80 mmHg".
        holder.pre.setText("高压/低压：" + mList.get(position).highhanded + "/" + mList.get(position).lowpressure + " mmHg");
        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_pre)
        TextView pre;
        @Bind(R.id.tx_heart)
        TextView heart;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
