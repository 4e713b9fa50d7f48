/*
 * Lists saved bundles, one row each, showing when the bundle was begun as a "yyyy-MM-dd HH:mm"
 * time in the device's zone.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

/**
 * Rows of saved questionnaire bundles: the time the bundle was begun (questionnaireMill, ms).
 */
public class CopdHisAdapter extends MyBaseAdapter<BeanNetCopd.InfoBean> {
    /**
     * A single formatter is shared by all rows; getView calls come on the UI thread.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CopdHisAdapter(Context context, List<BeanNetCopd.InfoBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.item_copd_his, null);
        // questionnaireMill must be a decimal string of milliseconds. Long.parseLong throws on
        // anything else, including null.
        long mill = Long.parseLong(mList.get(position).getQuestionnaireMill());
        ((TextView) convertView.findViewById(R.id.tx_time)).setText(format.format(new Date(mill)));
        return convertView;
    }
}
