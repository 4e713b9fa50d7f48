/*
 * Wires the three text views of a blood-pressure row holder: bind looks each one up by id in the
 * row's view, casts it and stores it in the matching holder field, and unbind sets those fields
 * back to null.
 */
package pelravex.com.huanzhe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class BloodPressureAdapter$Holder$$ViewBinder<T extends BloodPressureAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are required lookups, so an id that is absent from the inflated layout makes the bind
    // fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_pre, "field 'pre'");
    target.pre = finder.castView(view, R.id.tx_pre, "field 'pre'");
    view = finder.findRequiredView(source, R.id.tx_heart, "field 'heart'");
    target.heart = finder.castView(view, R.id.tx_heart, "field 'heart'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.pre = null;
    target.heart = null;
  }
}
