/*
 * Fills rows of a list of ECG report records. A row view is inflated once, given a Holder whose
 * text views are bound through ButterKnife, and stored as the view's tag. Later calls reuse that
 * view and its holder. Each call then writes the record's date, status label and color, average,
 * tip text and duration into the row.
 */
package pelravex.com.huanzhe.modulepinggu.xindian.adapter;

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
import pelravex.com.huanzhe.modeldb.XindianReport;

public class XinDianAdapter extends MyBaseAdapter<XindianReport> {

    public XinDianAdapter(Context context, List<XindianReport> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder is attached as the tag. Otherwise the holder is read back from the tag, which
        // avoids looking up the views again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xindian, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The record's result is shifted by one to index the label and color arrays. For example,
        // a result of -1 selects index 0 and a result of 0 selects index 1. The arrays therefore
        // need at least result+2 entries.
        int position_type = mList.get(position).result+1;
        holder.time.setText(mList.get(position).date);
        holder.hub.setText(SystemConfig.xindainhubs[position_type]);
        holder.hub.setTextColor(Color.parseColor(SystemConfig.colors_xindian[position_type]));
        holder.avg.setText(mList.get(position).avg+"");
        holder.tip.setText(mList.get(position).resulttip);
        // The duration is shown in seconds, wrapped in a fixed label and unit.
        holder.sec.setText("时长："+mList.get(position).sec+"秒");

        return convertView;
    }
    class Holder{


        @Bind(R.id.tx_hub)
        TextView hub;
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_avg)
        TextView avg;
        @Bind(R.id.tx_tip)
        TextView tip;
        @Bind(R.id.tx_sec)
        TextView sec;


        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
