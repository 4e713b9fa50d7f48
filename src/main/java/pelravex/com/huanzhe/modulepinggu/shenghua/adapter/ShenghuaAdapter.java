/*
 * Fills list rows from Measurerecord items, showing the date, the test name, a result label, the
 * value and the unit. getView inflates a row only when no recycled view is offered and keeps its
 * Holder in the view tag, so a reused row skips the view lookups. The record's type picks both the
 * name and the result-label array. The record's result indexes that label array and also the
 * colour used for both the value and the label.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.Measurerecord;

public class ShenghuaAdapter extends MyBaseAdapter<Measurerecord> {
    /**
     * Stays -1 when the two-argument constructor is used.
     */
    private int type = -1;

    public ShenghuaAdapter(Context c, List<Measurerecord> list) {
        super(c, list);
    }

    public ShenghuaAdapter(Context c, List<Measurerecord> list, int type) {
        super(c, list);
        this.type = type;
    }

    @Override
    public View getView(int p, View convertView, ViewGroup arg2) {
        Holder holder;
        // Only a fresh row is inflated and bound. A recycled row brings its Holder back through
        // getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_shenghua, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.time.setText(mList.get(p).date);
        // type indexes shenghuaName directly, so every record type must lie within that array.
        holder.leixing.setText(SystemConfig.shenghuaName[mList.get(p).type]);
        // Each type selects its own label array: 4, 5, 6, 7, 8, 23 and 24 each have one, and 25
        // and 26 share one. Any other type falls back to shenghua_niao, the same array as 23. For
        // example, type 25 with result 2 shows shenghua_tanghuadanbai[2].
        if (mList.get(p).type == 4) {
            holder.result.setText(SystemConfig.shenghua_xuetang[mList.get(p).result]);
        } else if (mList.get(p).type == 5) {
            holder.result.setText(SystemConfig.shenghua_xuedanguchun[mList.get(p).result]);
        } else if (mList.get(p).type == 6) {
            holder.result.setText(SystemConfig.shenghua_xuesanzhi[mList.get(p).result]);
        } else if (mList.get(p).type == 7) {
            holder.result.setText(SystemConfig.shenghua_xuegaomizhi[mList.get(p).result]);
        } else if (mList.get(p).type == 8) {
            holder.result.setText(SystemConfig.shenghua_xuetongti[mList.get(p).result]);
        } else if (mList.get(p).type == 23) {
            holder.result.setText(SystemConfig.shenghua_niao[mList.get(p).result]);
        } else if (mList.get(p).type == 24) {
            holder.result.setText(SystemConfig.shenghua_xuedimizhi[mList.get(p).result]);
        } else if (mList.get(p).type == 25 || mList.get(p).type == 26) {
            holder.result.setText(SystemConfig.shenghua_tanghuadanbai[mList.get(p).result]);
        } else
            holder.result.setText(SystemConfig.shenghua_niao[mList.get(p).result]);

        holder.value.setText(mList.get(p).value);
        holder.danwei.setText(mList.get(p).unit);


        // result indexes colors_shenghua as well as the label array, so it must lie within both.
        // parseColor throws on a string it does not recognise as a colour.
        holder.value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mList.get(p).result]));
        holder.result.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[mList.get(p).result]));

        return convertView;
    }

    /**
     * Caches the five text views of one inflated row and is bound once, in its constructor.
     */
    class Holder {
        @Bind(R.id.tx_shenghua_time)
        TextView time;
        @Bind(R.id.tx_shenghua_leixing)
        TextView leixing;
        @Bind(R.id.tx_shenghua_result)
        TextView result;
        @Bind(R.id.tx_value)
        TextView value;
        @Bind(R.id.tx_danwei)
        TextView danwei;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
