/*
 * Attaches three views of the temperature entry screen to TiwenHandInput fields and wires two
 * click handlers. btn_save calls gosave and lin_time calls cTime, and unbind nulls the three
 * fields.
 */
package pelravex.com.huanzhe.modulepinggu.tiwen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class TiwenHandInput$$ViewBinder<T extends TiwenHandInput> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ed_tiwen, "field 'ed_tiwen'");
    target.ed_tiwen = finder.castView(view, R.id.ed_tiwen, "field 'ed_tiwen'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The click target only needs to exist, and the quoted text names the method in the error when
    // it does not.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    // DebouncingOnClickListener ignores further clicks until the main loop runs again, so a quick
    // double tap on save calls gosave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gosave();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cTime();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.ed_tiwen = null;
    target.titleBar = null;
  }
}
