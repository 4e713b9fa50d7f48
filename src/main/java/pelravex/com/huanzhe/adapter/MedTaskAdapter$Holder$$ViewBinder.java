/*
 * Wires the four views of a medication-plan row holder: bind finds the time, name, dose and status
 * views by id, casts each one and stores it in the holder, and unbind clears all four fields to
 * null.
 */
package pelravex.com.huanzhe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class MedTaskAdapter$Holder$$ViewBinder<T extends MedTaskAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_med_name, "field 'name'");
    target.name = finder.castView(view, R.id.tx_med_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tx_med_num, "field 'num'");
    target.num = finder.castView(view, R.id.tx_med_num, "field 'num'");
    // The adapter attaches its delete click handler to this status view.
    view = finder.findRequiredView(source, R.id.tx_med_staue, "field 'staue'");
    target.staue = finder.castView(view, R.id.tx_med_staue, "field 'staue'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.name = null;
    target.num = null;
    target.staue = null;
  }
}
