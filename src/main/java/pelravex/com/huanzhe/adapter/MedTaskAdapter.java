/*
 * Lists medication tasks and turns each row's status view into a delete button. A tap marks the
 * task invalid in the database instead of deleting its row and drops it from the shown list. It
 * then deletes that task's not-done records dated today and refreshes the list.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Medicinetask;
import pelravex.com.huanzhe.modeldb.Medrecord;

/**
 * 用药计划adapter
 */
public class MedTaskAdapter extends MyBaseAdapter<Medicinetask> {

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format2 = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Today's date as yyyy-MM-dd, computed once when the adapter is built. The record cleanup
     * always matches this date, even if the adapter outlives the day.
     */
    String like = format2.format(calendar.getTime());

    public MedTaskAdapter(Context context, List<Medicinetask> datas) {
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
        holder.staue.setText("删除");
        holder.time.setText(mList.get(position).time);
        holder.num.setText(mList.get(position).num + (mList.get(position).type == 0 ? "ug" : "ml"));
        holder.name.setText(mList.get(position).mname);
        // The listener is set on every bind because a recycled row would otherwise keep the
        // handler, and the position, of the row it last showed.
        holder.staue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Medicinetask temp = mList.get(position);
                boolean wasValid = temp.valid;
                temp.valid = false;
                try {
                    DataBaseHelper.getHelper(mcontext).getMedTaskDao().update(temp);
                } catch (SQLException e) {
                    // If the update fails, the flag is restored and nothing else happens, so the
                    // list and the records stay as they were.
                    temp.valid = wasValid;
                    e.printStackTrace();
                    return;
                }
                mList.remove(position);
                try {
                    DeleteBuilder<Medrecord, Integer> deleteBuilder = DataBaseHelper.getHelper(mcontext).getMedDao().deleteBuilder();
                    // Only records still not done for today are removed; done records and records
                    // on other dates stay.
                    deleteBuilder.where().eq("task_id", temp.id).and().eq("done", false).and().eq("date", like);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    // A failed cleanup is only logged. The task is already invalid and off the
                    // list, so the refresh still runs.
                    e.printStackTrace();
                }
                notifyDataSetChanged();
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
