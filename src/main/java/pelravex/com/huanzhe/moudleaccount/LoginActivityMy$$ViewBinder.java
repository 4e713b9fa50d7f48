/*
 * Wires the login screen's views to a LoginActivityMy instance for ButterKnife. bind looks up each
 * required view in the source by its resource id. Three of those views are cast into the target's
 * phone, password and avatar fields. Five others get debounced click listeners that call the
 * matching target method. unbind clears only the three fields and leaves the listeners attached.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivityMy$$ViewBinder<T extends LoginActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, and the quoted text names
    // the field or method in that error. A layout missing any of these ids therefore fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edphone'");
    target.edphone = finder.<EditText>castView(view, R.id.ed_phone, "field 'edphone'");
    view = finder.findRequiredView(source, R.id.ed_pass, "field 'edpass'");
    target.edpass = finder.<EditText>castView(view, R.id.ed_pass, "field 'edpass'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'avatar'");
    target.avatar = finder.<CircleImageView>castView(view, R.id.profile_image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap on the login button reaches login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_find, "method 'findpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findpass();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_reg, "method 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = finder.findRequiredView(source, R.id.wx_login, "method 'wx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
    view = finder.findRequiredView(source, R.id.idCard_img, "method 'idCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edphone = null;
    target.edpass = null;
    target.avatar = null;
  }
}
