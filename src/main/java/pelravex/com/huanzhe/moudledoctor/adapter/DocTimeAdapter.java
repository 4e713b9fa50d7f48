/*
 * Shows a weekly schedule in which row 0 is a header labelled morning and afternoon and every
 * other row is one day of the week. Tapping a day's morning or afternoon area reports the side and
 * the position to the DocTimeCallBack. setTime writes a state for a side and position into that
 * row's record and refreshes the list. A slot counts as booked when its flag is 1, and only then
 * are its place text and icon shown.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.moudledoctor.bean.DocTime;

public class DocTimeAdapter extends MyBaseAdapter<DocTime> {

    private DocTimeCallBack callBack;

    public DocTimeAdapter(Context context, List<DocTime> list, DocTimeCallBack callBack) {
        super(context, list);
        this.callBack = callBack;
    }

    /**
     * mor picks the morning or the afternoon fields. checked stores 1 and the place, while
     * unchecked stores 0 and an empty place, so a cleared slot shows no text.
     */
    public void setTime(boolean mor, int position, String place, boolean checked) {
        if (mor) {
            mList.get(position).mor = checked ? 1 : 0;
            mList.get(position).morplace = checked ? place : "";
        } else {
            mList.get(position).noon = checked ? 1 : 0;
            mList.get(position).noonplace = checked ? place : "";
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_doctime, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The header row ignores its record's data. Its click listeners are set to null because a
        // recycled day row may still carry the listeners set below.
        if (position == 0) {
            holder.index.setText("");
            holder.mor.setCompoundDrawables(null, null, null, null);
            holder.mor.setText("上午");
            holder.remor.setOnClickListener(null);
            holder.iconn.setVisibility(View.GONE);
            holder.noon.setCompoundDrawables(null, null, null, null);
            holder.noon.setText("下午");
            holder.renoon.setOnClickListener(null);
            holder.iconm.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
            // week indexes DocTime.weeks, so it must be a valid index into that array.
            holder.index.setText(DocTime.weeks[mList.get(position).week]);
            if(mList.get(position).mor==1){
                holder.iconm.setVisibility(View.VISIBLE);
            }else{
                holder.iconm.setVisibility(View.GONE);
            }
            holder.mor.setText(mList.get(position).mor == 1?mList.get(position).morplace:"");
            // position is final so the listener reports the row it was bound for; rebinding a
            // recycled view replaces the listener.
            holder.remor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.choseItem(true, position);
                }
            });
            holder.noon.setCompoundDrawables(null, null, null, null);
            if(mList.get(position).noon==1){
                holder.iconn.setVisibility(View.VISIBLE);
            }else{
                holder.iconn.setVisibility(View.GONE);
            }
            holder.noon.setText(mList.get(position).noon == 1?mList.get(position).noonplace:"");
            holder.renoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.choseItem(false, position);
                }
            });
        }

        return convertView;
    }

    class Holder {
        @Bind(R.id.tx_index)
        TextView index;
        @Bind(R.id.tx_mor)
        TextView mor;
        @Bind(R.id.tx_noon)
        TextView noon;
        @Bind(R.id.icon_mor)
        ImageView iconm;
        @Bind(R.id.icon_noon)
        ImageView iconn;
        @Bind(R.id.re_mor)
        LinearLayout remor;
        @Bind(R.id.re_noon)
        LinearLayout renoon;
        @Bind(R.id.top_line)
        View line;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * choseItem receives true for the morning area and false for the afternoon, along with the
     * tapped row's position.
     */
    public interface DocTimeCallBack {
        void choseItem(boolean mor, int position);
    }

}
