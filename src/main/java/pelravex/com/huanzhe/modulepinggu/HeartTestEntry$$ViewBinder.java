/*
 * Binds HeartTestEntry's title bar field and makes the btn_test button call hearttest through a
 * debouncing click listener; unbind clears only titleBar, the one stored field.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class HeartTestEntry$$ViewBinder<T extends HeartTestEntry> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The button is looked up only to attach the listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.btn_test, "method 'hearttest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hearttest();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
  }
}
