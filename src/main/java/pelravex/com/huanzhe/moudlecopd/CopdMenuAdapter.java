/*
 * Lists a bundle's questionnaires, each row showing the bean's colour, its name, and 已完成 or 未完成
 * from its complete flag.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

/**
 * Rows of a questionnaire bundle's menu: colour mark, name, done or not.
 */
public class CopdMenuAdapter extends MyBaseAdapter<BeanCopd> {

    public CopdMenuAdapter(List<BeanCopd> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.item_copd_menu, null);
        BeanCopd bean = mList.get(position);
        // color must be a string that Color.parseColor accepts, such as "#RRGGBB". A null or
        // unparsable value throws when the row is drawn.
        convertView.findViewById(R.id.v_color).setBackgroundColor(Color.parseColor(bean.color));
        ((TextView) convertView.findViewById(R.id.tx_name)).setText(bean.getObj());
        ((TextView) convertView.findViewById(R.id.tx_state)).setText(bean.complete ? "已完成" : "未完成");
        return convertView;
    }
}
