/*
 * Connects a BloodSmok activity to its layout: bind assigns the time label, the smoke amount field
 * and the title bar, and routes the save and history buttons to gosave and gohis; unbind clears
 * the three view fields.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class BloodSmok$$ViewBinder<T extends BloodSmok> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ed_smoke, "field 'ed_smoke'");
    target.ed_smoke = finder.castView(view, R.id.ed_smoke, "field 'ed_smoke'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The buttons are not stored in fields, and DebouncingOnClickListener filters rapid repeat
    // taps so a quick double tap does not call gosave twice.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gosave();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_his, "method 'gohis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gohis();
        }
      });
  }

  /**
   * The button listeners stay attached after unbind; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.ed_smoke = null;
    target.titleBar = null;
  }
}
