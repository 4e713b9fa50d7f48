/*
 * Binds the ID-card login screen's avatar, title bar and two input fields, and routes clicks on
 * the login button to login(). bind() looks up each view by id as required and casts it to its
 * field. The button itself is not kept in a field, so unbind() only nulls the four fields that
 * bind() set.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class IdCardLoginActivity$$ViewBinder<T extends IdCardLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.profile_image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.ed_idcard_num, "field 'ed_idcard_num'");
    target.ed_idcard_num = finder.castView(view, R.id.ed_idcard_num, "field 'ed_idcard_num'");
    view = finder.findRequiredView(source, R.id.ed_idcard_pass, "field 'ed_idcard_pass'");
    target.ed_idcard_pass = finder.castView(view, R.id.ed_idcard_pass, "field 'ed_idcard_pass'");
    // This view is used only as the click source. The debouncing listener drops rapid repeat taps
    // before calling login().
    view = finder.findRequiredView(source, R.id.btn_idcard_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.title_bar = null;
    target.ed_idcard_num = null;
    target.ed_idcard_pass = null;
  }
}
