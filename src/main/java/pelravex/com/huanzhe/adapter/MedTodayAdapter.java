/*
 * Lists today's medication records, each showing its task's time, dose and name plus a status that
 * reads done or not done. While a record is not done, its status view is styled as an enabled
 * button. Tapping it marks the record done, saves it through the record DAO and refreshes the
 * list.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Medrecord;

/**
 * 今日用药
 */
public class MedTodayAdapter extends MyBaseAdapter<Medrecord> {

    public MedTodayAdapter(Context context, List<Medrecord> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medrecord, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Done records get a transparent background and the tx_sub1 text colour. Not-done records
        // get the button background and white text.
        if (mList.get(position).done) {
            holder.staue.setBackgroundColor(convertView.getResources().getColor(android.R.color.transparent));
            holder.staue.setTextColor(convertView.getResources().getColor(R.color.tx_sub1));
        } else {
            holder.staue.setBackgroundResource(R.drawable.sele_btn_common);
            holder.staue.setTextColor(convertView.getResources().getColor(com.netease.nim.uikit.R.color.white));
        }
        holder.staue.setText(mList.get(position).done ? "已完成" : "未完成");
        // Disabling the status of a done record keeps it from taking taps, so a record here can
        // only move from not done to done.
        holder.staue.setEnabled(!mList.get(position).done);

        holder.time.setText(mList.get(position).task.time);
        // A type of 0 gives "ug" and any other type gives "ml", so num 2 with type 1 shows "2ml".
        holder.num.setText(mList.get(position).task.num + (mList.get(position).task.type == 0 ? "ug" : "ml"));
        holder.name.setText(mList.get(position).task.mname);

        holder.staue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // done is set in memory before the database update; if update throws, the record
                // in mList is set back to not done.
                try {
                    mList.get(position).done = true;
                    DataBaseHelper.getHelper(mcontext).getMedDao().update(mList.get(position));
                    // The list is refreshed only on success. On failure, the reverted flag already
                    // matches what is drawn.
                    notifyDataSetChanged();
                } catch (SQLException e) {
                    mList.get(position).done = false;
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_med_name)
        TextView name;
        @Bind(R.id.tx_med_num)
        TextView num;
        @Bind(R.id.tx_med_staue)
        TextView staue;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
