/*
 * Shows each blood-sugar measurement as a list row with its date, a label for fasting or
 * after-meal, and the value in mmol/L. Row views are reused through a holder that is kept in the
 * view's tag.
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
 * 血糖
 */
public class BloodSugarAdapter extends MyBaseAdapter<Measurerecord> {

    public BloodSugarAdapter(Context context, List<Measurerecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated only when there is none to recycle.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bsugar, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only a bsbefore of 0 gives the fasting label "空腹血糖：". Any other value, such as 1, gives
        // the after-meal label "饭后血糖：".
        holder.before.setText(mList.get(position).bsbefore == 0 ? "空腹血糖：" : "饭后血糖：");
        holder.time.setText(mList.get(position).date);
        holder.value.setText(mList.get(position).bloodsugar + " mmol/L");
        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_before)
        TextView before;
        @Bind(R.id.tx_value)
        TextView value;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
