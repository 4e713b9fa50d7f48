/*
 * Binds the password screen's views to its fields and routes clicks on its confirm button to
 * ensure(). bind() looks up each view by id as required, casts it to the field's type and stores
 * it in the activity; unbind() sets the same four fields back to null so the activity stops
 * holding the views.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class EnsurePassActivityMy$$ViewBinder<T extends EnsurePassActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_first_pass, "field 'fedpass'");
    target.fedpass = finder.castView(view, R.id.ed_first_pass, "field 'fedpass'");
    view = finder.findRequiredView(source, R.id.ed_sec_pass, "field 'sedpass'");
    target.sedpass = finder.castView(view, R.id.ed_sec_pass, "field 'sedpass'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The btn_ensure view found here fills the btnsure field and is also the click source. The
    // debouncing listener therefore goes on that same view and calls ensure().
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnsure' and method 'ensure'");
    target.btnsure = finder.castView(view, R.id.btn_ensure, "field 'btnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ensure();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fedpass = null;
    target.sedpass = null;
    target.titleBar = null;
    target.btnsure = null;
  }
}
