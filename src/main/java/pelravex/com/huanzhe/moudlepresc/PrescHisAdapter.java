/*
 * Adapts DrugTaskModel rows to item_presc views, reusing rows through a Holder kept in the view
 * tag. Each row shows drug and dosage, form and date range, the prescriber, and the days from
 * today to endDate, with a badge chosen by range. getItem always returns null and getItemId always
 * returns 0, so callers can rely only on positions.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.util.DateUtils;

public class PrescHisAdapter extends BaseAdapter {
    private List<DrugTaskModel.InfoBean> list = new ArrayList<>();
    private Context mcontext;

    /**
     * Holds the caller's list rather than a copy, so changes to it appear after
     * notifyDataSetChanged.
     */
    public PrescHisAdapter(List<DrugTaskModel.InfoBean> arryy, Context context) {
        list = arryy;
        mcontext = context;

    }

    @Override
    public int getCount() {
        return list.size();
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
        PrescHisAdapter.Holder holder;
        // A new row is inflated and its Holder stored as the tag. A recycled row reuses that tag,
        // so everything set below must be reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_presc, null);
            holder = new PrescHisAdapter.Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PrescHisAdapter.Holder) convertView.getTag();

        }
        DrugTaskModel.InfoBean datas = list.get(position);
        // For example, name A, dosage 2, units mg and time morning give "A,2mg/次,morning".
        holder.txmed.setText(datas.getDrugName() + "," + datas.getDosage() + datas.getUnits() + "/次,"
                + datas.getDrugTime());
        holder.txdate.setText(datas.getDrugForm() + "," + datas.getStartDate() + "-" + datas.getEndDate());
        holder.txfrom.setText(datas.getDocUserName());
        //计算天数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Today is formatted and parsed back so d2 is today at midnight, matching how d1 is parsed
        // from endDate.
        String now_date = sdf.format(curDate);
        //计算现在到结束日期的天数
        try{
            Date d1 = sdf.parse(datas.getEndDate());
            Date d2 = sdf.parse(now_date);
            if (d1.equals(curDate)){

            }else {
                // Counts from today (d2) to the end date (d1) with DateUtils.daysBetween.
                int day = DateUtils.daysBetween(d2, d1);
                holder.txday.setText(String.valueOf(day));
                // 15 or more days uses shape_presc2, 6 to 14 uses shape_presc1, and 1 to 5 uses
                // shape_presc3. 0 shows 今天结束 with no badge. Negative counts show
                // the number only.
                holder.hub.setImageDrawable(null);
                if (day >= 15) {
                    holder.hub.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.shape_presc2));
                } else if (5 < day && day < 15) {
                    holder.hub.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.shape_presc1));
                } else if (day > 0 && day <= 5) {
                    holder.hub.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.shape_presc3));
                } else if (day >= 0) {
                    holder.txday.setText("今天结束");
                }
            }
        }catch (Exception e){
            // Reached when endDate is null or not in yyyy-MM-dd form. Both the text and the badge
            // are cleared so a recycled row shows nothing from its last position.
            holder.txday.setText("");
            holder.hub.setImageDrawable(null);
        }


        return convertView;
    }

    class Holder {

        @Bind(R.id.img_hub)
        ImageView hub;
        @Bind(R.id.tx_med)
        TextView txmed;
        @Bind(R.id.tx_date)
        TextView txdate;
        @Bind(R.id.tx_from)
        TextView txfrom;
        @Bind(R.id.tx_day)
        TextView txday;
        @Bind(R.id.lin_day_area)
        LinearLayout lin_days;

        /**
         * Butter Knife fills every annotated field from the given row view here, through the
         * generated holder binder.
         */
        public Holder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
