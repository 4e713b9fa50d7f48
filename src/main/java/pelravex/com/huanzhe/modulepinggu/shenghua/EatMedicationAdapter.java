/*
 * Backs a ListView of TestData rows with single selection. chosed holds the selected position, or
 * -1 for none. select stores a position and redraws, so only that row shows its check image, and
 * getChosed turns the position back into an item. Rows reuse recycled views through a viewHolder
 * stored as the view's tag.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.List;

public class EatMedicationAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is used directly, so the rows read the caller's
     * list.
     */
    private  List<TestData> list = new ArrayList<TestData>();
    private Context mcontext;
    /**
     * -1 means nothing is chosen; any other value indexes list.
     */
    int chosed=-1;

    public EatMedicationAdapter(Context mcontext, List<TestData> list) {
        this.mcontext = mcontext;
        this.list = list;
    }
    public TestData  getChosed(){
        // Returns null until select is called. For example, after select(2) it returns
        // list.get(2).
        return chosed==-1?null:list.get(chosed);
    }
    public void select(int postion){
        chosed=postion;
        // Redraws so the check image moves to the new row.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder=null;
        // A new row is inflated only when no recycled view arrives. The holder is tagged on it, so
        // later reuse skips the view lookups.
        if(convertView==null){
            convertView=LayoutInflater.from(mcontext).inflate(R.layout.eat_medication_listivew_item,null);
            holder=new viewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(viewHolder)convertView.getTag();
        }
        holder.eat_eatication_sort.setText(list.get(position).getData());
        // Visibility is set in both branches because a recycled view may still show the check from
        // an earlier row.
        if(position==chosed){
            holder.choose.setVisibility(View.VISIBLE);
        }else{
            holder.choose.setVisibility(View.GONE);
        }
        return convertView;
    }
    class viewHolder{
        @Bind(R.id.eat_eatication_sort)TextView eat_eatication_sort;
        @Bind(R.id.choose)ImageView  choose;
        public viewHolder(View  view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
