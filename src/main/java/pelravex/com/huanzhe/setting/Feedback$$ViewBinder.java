/*
 * Binds Feedback's title bar and text field to their layout views and wires the submit button to a
 * debounced call of submit. unbind clears the two fields; the button has no field, so it is bound
 * only through its listener.
 */
package pelravex.com.huanzhe.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class Feedback$$ViewBinder<T extends Feedback> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ed_feed, "field 'edfeed'");
    target.edfeed = finder.castView(view, R.id.ed_feed, "field 'edfeed'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.edfeed = null;
  }
}
