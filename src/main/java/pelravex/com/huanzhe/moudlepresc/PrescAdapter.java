/*
 * Shows one prescription as a single list row. getView inflates item_presc on first use and keeps
 * the bound Holder in the row's tag for reuse. It then fills the medicine, date-range and doctor
 * texts from the one InfoBean given to the constructor. Last, it writes the day count up to the
 * end date, measured against the device clock.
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

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.util.DateUtils;

public class PrescAdapter extends BaseAdapter {
    private PrecDetailsBean.InfoBean datas;

    private Context context;

    public PrescAdapter(Context context, PrecDetailsBean.InfoBean data) {
        this.context=context;
        this.datas=data;
    }

    @Override
    public int getCount() {
        // The count is always one row, because the adapter holds a single InfoBean rather than a
        // list.
        return 1;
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_presc, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txmed.setText(datas.getDrugName()+","+datas.getDosage()+datas.getUnits()+"/次,"+datas.getDrugTime());
        holder.txdate.setText(datas.getDrugForm()+","+ datas.getStartDate()+"-"+datas.getEndDate());
        // The txfrom view is handed over together with the prescribing doctor value, so
        // MyUserInfoCache sets that view's text rather than this method.
        MyUserInfoCache.getInstance().setUserNick(datas.getPrescriptionDoc(),holder.txfrom);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String datedata= null;
        try {
            Date d1 = sdf.parse(datas.getEndDate());
            // Both dates are formatted to yyyy-MM-dd before they are compared, so only the
            // calendar day matters. When the end date is today, or parsing throws, datedata stays
            // null and the day view shows no text.
            if(!sdf.format(d1).equals(sdf.format(curDate)))
                datedata= String.valueOf(DateUtils.daysBetween(curDate,d1));
        } catch (Exception e) {
        }
        holder.txday.setText(datedata);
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

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
