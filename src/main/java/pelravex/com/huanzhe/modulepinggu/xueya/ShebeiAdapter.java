/*
 * List adapter for the device picker. It shows each Shebei's icon and name in an item_shebei row
 * and marks at most one row, the position last passed to chose. Rows are recycled through a Holder
 * kept in each view's tag.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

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

import java.util.List;

public class ShebeiAdapter extends BaseAdapter {
    private Context context;
    private List<Shebei> shebeis;
    /**
     * -1 means no row is marked, because no position equals it.
     */
    private int chosed = -1;

    public ShebeiAdapter(Context context,List<Shebei> data) {
        this.context = context;
        this.shebeis= data;
    }

    public void chose(int position){
        this.chosed = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return shebeis == null ? 0 : shebeis.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        // Only new rows are inflated and bound; a recycled row reuses the Holder stored in its
        // tag.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_shebei,null);
            h=new Holder(convertView);
            convertView.setTag(h);
        }else {
            h=(Holder)convertView.getTag();
        }

        h.shebei.setImageResource(shebeis.get(position).icon);
        h.tx.setText(shebeis.get(position).name);
        // Visibility is set in both branches because a recycled row may still show the mark from
        // the position it held before.
        if(chosed==position)
            h.chose.setVisibility(View.VISIBLE);
        else
            h.chose.setVisibility(View.INVISIBLE);
        return convertView;
    }

    class Holder{
        @Bind(R.id.img_shebei)
        ImageView shebei;
        @Bind(R.id.tx_shebei)
        TextView tx;
        @Bind(R.id.img_chose)
        ImageView chose;

        public Holder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public static class Shebei {
        public int id;
        public String name;
        public int icon;
      }

}
