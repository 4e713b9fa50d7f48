/*
 * Shows medication records grouped by date as an expandable list flattened into one array. Each
 * key of orders becomes a header row, and tapping a header splices that date's records in right
 * after it or takes them out again. Every expand or collapse shifts the positions of later rows
 * and is followed by notifyDataSetChanged.
 */
package pelravex.com.huanzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pelravex.com.huanzhe.modeldb.Medrecord;

/**
 * 用药记录
 */
public class MedRecoAdapter extends BaseAdapter {
    /**
     * Keyed by date string; each value holds the records shown under that date's header.
     */
    HashMap<String, List<Medrecord>> orders = new HashMap<>();
    /**
     * The flat row list. It mixes header entries built here (isgroup true) with record entries
     * copied in from orders when a header is expanded.
     */
    ArrayList<Medrecord> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MedRecoAdapter(Context context, HashMap<String, List<Medrecord>> orders) {
        this.orders = orders;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        builddata();
    }

    /**
     * 构造数据
     */
    public void builddata() {
        // Adds one header per map key in the HashMap's unsorted iteration order, and appends to
        // datas without clearing it first.
        Set<Map.Entry<String, List<Medrecord>>> set = orders.entrySet();
        Iterator<Map.Entry<String, List<Medrecord>>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Medrecord>> mapentry = iterator.next();
            Medrecord temp = new Medrecord();
            temp.date = mapentry.getKey();
            temp.isgroup = true;
            temp.explan = false;
            datas.add(temp);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Convert views are not reused here: headers and records use different layouts, and a new
        // view is inflated on every call.
        if (datas.get(position).isgroup) {
            view = inflater.inflate(R.layout.item_med_group, null);
            TextView txdate = (TextView) view.findViewById(R.id.tx_date);
            ImageView imgicon = (ImageView) view.findViewById(R.id.img_explan);
            txdate.setText(datas.get(position).date);
            if (datas.get(position).explan) {
                imgicon.setImageResource(R.mipmap.iconfont_shangla);
            } else {
                imgicon.setImageResource(R.mipmap.iconfont_xiala);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: headers [A, B] with two records under A. Tapping A at position 0
                    // gives [A, a1, a2, B], and tapping it again leaves [A, B].
                    if (datas.get(position).explan) {
                        datas.get(position).explan = false;
                        // removeAll drops every element of datas that is equal to one of this
                        // date's records.
                        datas.removeAll(orders.get(datas.get(position).date));
                    } else {
                        datas.get(position).explan = true;
                        datas.addAll(position + 1, orders.get(datas.get(position).date));
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            view = inflater.inflate(R.layout.item_medrecord, null);
            TextView time = (TextView) view.findViewById(R.id.tx_time);
            TextView name = (TextView) view.findViewById(R.id.tx_med_name);
            TextView num = (TextView) view.findViewById(R.id.tx_med_num);
            TextView staue = (TextView) view.findViewById(R.id.tx_med_staue);
            View div = (View) view.findViewById(R.id.div_ge);
            if (datas.get(position).done) {
                staue.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
                staue.setTextColor(view.getResources().getColor(R.color.tx_sub1));
            } else {
                staue.setBackgroundResource(R.drawable.sele_btn_common);
                staue.setTextColor(view.getResources().getColor(com.netease.nim.uikit.R.color.white));
            }
            // The status only displays done or not done; no click listener is set on it in this
            // list.
            staue.setText(datas.get(position).done ? "已完成" : "未完成");
            staue.setEnabled(false);

            time.setText(datas.get(position).task.time);
            div.setVisibility(View.GONE);
            // The unit follows task.type: 0 gives "ug" and any other value gives "ml", so num 5
            // with type 0 shows "5ug".
            num.setText(datas.get(position).task.num + (datas.get(position).task.type == 0 ? "ug" : "ml"));
            name.setText(datas.get(position).task.mname);
        }
        return view;
    }

}
