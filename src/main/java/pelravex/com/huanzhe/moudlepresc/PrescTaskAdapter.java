/*
 * Binds each dose row of item_presc_task to its drug text and a checkbox. When the adapter is
 * built with an ItemInClic, taps on the checkbox are forwarded to it with the row's position.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;

/**
 * The doses of a day; the box of a dose is ticked once it is taken, and a tap on it reports the row.
 */
public class PrescTaskAdapter extends MyBaseAdapter<BeanPrescTask.InfoBean> {

    /**
     * Receives the list position of the tapped box; the receiver looks up the dose by that index.
     */
    public interface ItemInClic {
        void click(int position);
    }

    private ItemInClic itemInClic;

    public PrescTaskAdapter(Context context, List<BeanPrescTask.InfoBean> list) {
        super(context, list);
    }

    public PrescTaskAdapter(Context context, List<BeanPrescTask.InfoBean> list, ItemInClic itemInClic) {
        super(context, list);
        this.itemInClic = itemInClic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_presc_task, null);
        }
        // A dose with drugTime "08:00", drugName "A", dosage "2" and units "片" reads "08:00
        // A,2片/次".
        BeanPrescTask.InfoBean data = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tx_med)).setText(data.getDrugTime() + " " + data.getDrugName() + ","
                + data.getDosage() + data.getUnits() + "/次");
        CheckBox taken = (CheckBox) convertView.findViewById(R.id.cb_taken);
        // Comparing against the literal keeps a null status unticked instead of throwing.
        taken.setChecked("1".equals(data.getStatus()));
        if (itemInClic == null) {
            // without a listener the row itself takes the tap
            taken.setClickable(false);
        } else {
            // Each bind sets a new listener that captures this row's position, replacing the one a
            // recycled view held.
            taken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemInClic.click(position);
                }
            });
        }
        return convertView;
    }
}
