/*
 * Connects the BloodSugar screen to its layout: bind looks up five views by resource id, stores
 * them in the target's fields and attaches click handlers to the time label and the save button.
 * unbind clears those fields again. Each lookup is required, so bind fails when an id is absent
 * from the inflated layout.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyRadioGroup;

public class BloodSugar$$ViewBinder<T extends BloodSugar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The time label is both stored and clickable; the description string only appears in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time' and method 'choseTime'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choseTime();
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ed_bsugar, "field 'txsugar'");
    target.txsugar = finder.castView(view, R.id.ed_bsugar, "field 'txsugar'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio1, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.img_hub, "field 'hub'");
    target.hub = finder.castView(view, R.id.img_hub, "field 'hub'");
    // The save button gets a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gosave();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.titleBar = null;
    target.txsugar = null;
    target.radioGroup = null;
    target.hub = null;
  }
}
