/*
 * Binds the five text views of a BloodPressureAdapter row holder to their ids in the row layout
 * and clears them again on unbind.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class BloodPressureAdapter$Holder$$ViewBinder<T extends BloodPressureAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as required, so a row layout that lacks any of these ids makes the bind
    // fail instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tx_hub, "field 'hub'");
    target.hub = finder.castView(view, R.id.tx_hub, "field 'hub'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_pre, "field 'pre'");
    target.pre = finder.castView(view, R.id.tx_pre, "field 'pre'");
    view = finder.findRequiredView(source, R.id.tx_heart, "field 'heart'");
    target.heart = finder.castView(view, R.id.tx_heart, "field 'heart'");
    view = finder.findRequiredView(source, R.id.tx_danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.tx_danwei, "field 'danwei'");
  }

  /**
   * Only the five view fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.hub = null;
    target.time = null;
    target.pre = null;
    target.heart = null;
    target.danwei = null;
  }
}
