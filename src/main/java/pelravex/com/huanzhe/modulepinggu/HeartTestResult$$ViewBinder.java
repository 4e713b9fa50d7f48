/*
 * Wires HeartTestResult's views by id: bind finds each required view in source, casts it into the
 * target's field, and hooks the back button to back(). unbind then clears both fields.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class HeartTestResult$$ViewBinder<T extends HeartTestResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_result, "field 'txresult'");
    target.txresult = finder.castView(view, R.id.tx_result, "field 'txresult'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    // The debouncing listener ignores repeat taps that arrive before the current one is handled,
    // so back() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txresult = null;
  }
}
