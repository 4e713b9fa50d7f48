/*
 * Renders each questionnaire result as a row showing its kind, score, result text and time.
 * Recycled rows are reused through a Holder kept in the view's tag. The list comes from the base
 * adapter and is read by position.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.modulepinggu.bean.PingguFormInNet;

public class PingguHisAdapter extends MyBaseAdapter<PingguFormInNet> {
    public PingguHisAdapter(Context context, List<PingguFormInNet> list) {
        super(context, list);
    }
    /**
     * Times are formatted to the minute in the device's default time zone, so 0 ms shows as
     * 1970-01-01 00:00 under UTC.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        // A row is inflated and given a new Holder only when there is no recycled view; otherwise
        // the Holder stored in its tag is reused.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_pingguhis,null);
            h = new Holder(convertView);
            convertView.setTag(h);
        }else
            h = (Holder) convertView.getTag();
        // Kind 3 carries no score, so that view is hidden. Kinds 2 and 4 append a points unit, and
        // kind 1 shows the value as is.
        if (mList.get(position).type == 3){
            h.type.setText("慢阻肺综合评估");
            h.score.setVisibility(View.GONE);
        }else if (mList.get(position).type == 4){
            h.type.setText("嗜睡量表评估");
            h.score.setText(mList.get(position).value+" 分");
        }else if (mList.get(position).type == 1){
            h.type.setText("BMI身体质量指标");
            h.score.setText(mList.get(position).value);
        }else if (mList.get(position).type == 2){
            h.type.setText("哮喘控制测试");
            h.score.setText(mList.get(position).value+" 分");
        }
        h.result.setText(mList.get(position).result);
        h.time.setText(simpleDateFormat.format(new Date(mList.get(position).mills)));
        return convertView;
    }
    class Holder{
        @Bind(R.id.tx_pinggu_result)
        TextView result;
        @Bind(R.id.tx_pinggu_score)
        TextView score;
        @Bind(R.id.tx_pinggu_time)
        TextView time;
        @Bind(R.id.tx_pinggu_type)
        TextView type;
        public Holder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
