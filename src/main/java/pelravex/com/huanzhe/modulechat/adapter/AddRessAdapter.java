/*
 * Lists user addresses by name with a single-choice mark: select records one position and redraws,
 * and getView shows the mark only on that row. Rows are recycled through a holder kept in the
 * view's tag.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.response.res_user_address;

public class AddRessAdapter extends MyBaseAdapter<res_user_address.InfoBean> {

    public AddRessAdapter(Context context, List<res_user_address.InfoBean> list) {
        super(context, list);
    }
    /**
     * -1 means no row is marked; the value is a list position, so it does not follow an item whose
     * position changes.
     */
    int chosed=-1;
    public void select(int position){
        chosed=position;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if(view==null){
            view= mInflater.inflate(R.layout.eat_medication_listivew_item,null);
            holder=new viewHolder(view);
            view.setTag(holder);
        }else {
            holder= (viewHolder) view.getTag();
        }
        holder.eat_eatication_sort.setText(mList.get(position).getName());

        // Both branches set visibility because a recycled row may still carry the mark from an
        // earlier position.
        if (position == chosed){
            holder.choose.setVisibility(View.VISIBLE);
        }else {
            holder.choose.setVisibility(View.GONE);
        }
        return view;
    }
    class viewHolder {
        @Bind(R.id.eat_eatication_sort)
        TextView eat_eatication_sort;
        @Bind(R.id.choose)
        ImageView choose;

        public viewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }


}
