/*
 * Wires the three text views of a blood-sugar row holder: bind finds each one by id in the row
 * view, casts it and stores it in the matching field, and unbind clears those fields to null.
 */
package pelravex.com.huanzhe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class BloodSugarAdapter$Holder$$ViewBinder<T extends BloodSugarAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_before, "field 'before'");
    target.before = finder.castView(view, R.id.tx_before, "field 'before'");
    view = finder.findRequiredView(source, R.id.tx_value, "field 'value'");
    target.value = finder.castView(view, R.id.tx_value, "field 'value'");
  }

  /**
   * After unbind the holder keeps no view references, so its fields must not be read until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.before = null;
    target.value = null;
  }
}
