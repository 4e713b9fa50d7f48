/*
 * Wires the phone-verification screen's views into its fields and click handlers when the activity
 * binds itself, and clears those fields again on unbind. Each view is looked up as required, so a
 * layout missing one of these ids fails at bind time, and the error message quotes the field or
 * method name.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class RegistActivityMy$$ViewBinder<T extends RegistActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edphone'");
    target.edphone = finder.castView(view, R.id.ed_phone, "field 'edphone'");
    view = finder.findRequiredView(source, R.id.ed_checkcode, "field 'edcode'");
    target.edcode = finder.castView(view, R.id.ed_checkcode, "field 'edcode'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // One lookup serves both the getcode field and the click handler that calls Getcode. The
    // debouncing listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_getcheckcode, "field 'getcode' and method 'Getcode'");
    target.getcode = finder.castView(view, R.id.btn_getcheckcode, "field 'getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Getcode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Only the four fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edphone = null;
    target.edcode = null;
    target.titleBar = null;
    target.getcode = null;
  }
}
