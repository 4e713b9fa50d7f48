/*
 * Fills task rows from a list of DocTask records and reuses each row's Holder through the view
 * tag. Consecutive rows that share a date are grouped under one visible date label and divider.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocTask;

public class DocTaskAllAdapter extends MyBaseAdapter<DocTask> {
    public DocTaskAllAdapter(Context context, List<DocTask> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctask, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }



        // Only the first row in a run of equal dates shows the label; for example, dates A, A, B
        // show it at rows 0 and 2. Groups form only if the list is ordered by date, and date must
        // not be null because equals is called on it. Both branches set visibility because
        // recycled rows keep their old state.
        if (position>0&&mList.get(position).date.equals(mList.get(position-1).date)){
            holder.date.setVisibility(View.GONE);
            holder.div.setVisibility(View.GONE);
        }else{
            holder.date.setText(mList.get(position).date);
            holder.date.setVisibility(View.VISIBLE);
            holder.div.setVisibility(View.VISIBLE);
        }
        holder.time.setText(mList.get(position).time);
        holder.nick.setVisibility(View.VISIBLE);
        holder.nick.setText(mList.get(position).nickname);
        holder.task.setText(mList.get(position).task);

        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_date)
        TextView date;
        @Bind(R.id.tx_time)
        TextView time;
        @Bind(R.id.tx_nick)
        TextView nick;
        @Bind(R.id.tx_task)
        TextView task;
        @Bind(R.id.view_div)
        View div;

        public Holder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
