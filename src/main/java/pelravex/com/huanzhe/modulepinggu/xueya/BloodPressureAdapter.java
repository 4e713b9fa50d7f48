/*
 * Fills the rows of a list of measurement records, each row showing a value, time, heart rate and
 * a colour-coded text in the hub view. One adapter serves two kinds of record, chosen by the type
 * given at construction. With type 0 a row shows high/low pressure; with type 2 it shows oxygen
 * with a percent unit. getView reuses a cached Holder, fills the hub through jisuan and then sets
 * the other text views for that type.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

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

public class BloodPressureAdapter extends MyBaseAdapter<Measurerecord> {

    /**
     * Selects the row style: 0 for pressure records, 2 for oxygen records; any other value sets no
     * text on the row.
     */
    private int type = 0;

    public BloodPressureAdapter(Context context, List<Measurerecord> list) {
        super(context, list);
    }

    public BloodPressureAdapter(Context context, List<Measurerecord> list,int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as the tag, so the layout is inflated and
        // bound only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bpre, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        jisuan(holder,position);
        if (type==0){
            holder.heart.setText("" + mList.get(position).heartrate);
            holder.time.setText(mList.get(position).date);
            holder.pre.setText(mList.get(position).highhanded + "/" + mList.get(position).lowpressure);
        }else if (type==2){
            // The unit text is only set for type 2, so type 0 rows keep whatever the layout
            // declares.
            holder.danwei.setText("%");
            holder.heart.setText("" + mList.get(position).heartrate);
            holder.time.setText(mList.get(position).date);
            holder.pre.setText("" +mList.get(position).oxygen);
        }
        return convertView;
    }

    /**
     * Reads the record's values as integers, gets an index from SystemConfig and uses that same
     * index for both the label text and its colour, so each label array and its colour array must
     * line up.
     */
    void jisuan(Holder holder,int position){
        if (type==0){
            // parseInt throws NumberFormatException for empty or non-integer text, and nothing
            // here catches it.
            int h = Integer.parseInt(mList.get(position).highhanded);
            int l =       Integer.parseInt(mList.get(position).lowpressure);
            int re =  SystemConfig.jisuanXueya(h,l);
            holder.hub.setText(SystemConfig.hubs[re]);
            int strokeColor = Color.parseColor(SystemConfig.colors_xueya[ re]);
            holder.hub.setTextColor(strokeColor);
        }else if (type==2){
            int oxy = Integer.parseInt(mList.get(position).oxygen);
            int re =  SystemConfig.jisuanxueyang(oxy);
            holder.hub.setText(SystemConfig.xueyanghub[re]);
            int strokeColor = Color.parseColor(SystemConfig.colors_xueyang[ re]);
            holder.hub.setTextColor(strokeColor);
        }

    }

    class Holder {
        @Bind(R.id.tx_hub)
        TextView hub;
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_pre)
        TextView pre;
        @Bind(R.id.tx_heart)
        TextView heart;
        @Bind(R.id.tx_danwei)
        TextView danwei;
        public Holder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
