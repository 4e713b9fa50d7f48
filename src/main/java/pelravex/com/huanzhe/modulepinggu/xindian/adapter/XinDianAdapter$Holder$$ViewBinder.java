/*
 * Binds the five text views of a list-row holder to their layout ids and clears them again on
 * unbind. The row layout must contain every id, since each lookup uses findRequiredView.
 */
package pelravex.com.huanzhe.modulepinggu.xindian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XinDianAdapter$Holder$$ViewBinder<T extends XinDianAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each field takes two steps: finding the view by id, then casting it to TextView. The
        // string names the field for the error raised when the id is missing or the type does not
        // match.
        view = (View) finder.findRequiredView(source, R.id.tx_hub, "field 'hub'");
        target.hub = (TextView) finder.castView(view, R.id.tx_hub, "field 'hub'");
        view = (View) finder.findRequiredView(source, R.id.tx_time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.tx_time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.tx_avg, "field 'avg'");
        target.avg = (TextView) finder.castView(view, R.id.tx_avg, "field 'avg'");
        view = (View) finder.findRequiredView(source, R.id.tx_tip, "field 'tip'");
        target.tip = (TextView) finder.castView(view, R.id.tx_tip, "field 'tip'");
        view = (View) finder.findRequiredView(source, R.id.tx_sec, "field 'sec'");
        target.sec = (TextView) finder.castView(view, R.id.tx_sec, "field 'sec'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.hub = null;
        target.time = null;
        target.avg = null;
        target.tip = null;
        target.sec = null;
    }
}
