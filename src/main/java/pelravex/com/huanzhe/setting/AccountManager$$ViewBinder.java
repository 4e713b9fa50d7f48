/*
 * Connects AccountManager's annotated fields and click handlers to views in its layout. bind looks
 * up each required view by id, casts it into the target's field, and attaches debounced listeners
 * that call changepass, myidcard and myuser. unbind later nulls the fields so the activity no
 * longer holds its views. The lin_myusername row gets only a listener and no field, so unbind
 * never touches it.
 */
package pelravex.com.huanzhe.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class AccountManager$$ViewBinder<T extends AccountManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_usernmae, "field 'username'");
    target.username = finder.castView(view, R.id.tx_usernmae, "field 'username'");
    view = finder.findRequiredView(source, R.id.tx_idcard, "field 'idcard'");
    target.idcard = finder.castView(view, R.id.tx_idcard, "field 'idcard'");
    view = finder.findRequiredView(source, R.id.lin_change_pass, "field 'lin_change_pass' and method 'changepass'");
    target.lin_change_pass = finder.castView(view, R.id.lin_change_pass, "field 'lin_change_pass'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the password
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changepass();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_myidcard, "field 'lin_myidcard' and method 'myidcard'");
    target.lin_myidcard = finder.castView(view, R.id.lin_myidcard, "field 'lin_myidcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myidcard();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_account_name, "field 'lin_account_name'");
    target.lin_account_name = finder.castView(view, R.id.lin_account_name, "field 'lin_account_name'");
    view = finder.findRequiredView(source, R.id.lin_account_relation, "field 'lin_account_relation'");
    target.lin_account_relation = finder.castView(view, R.id.lin_account_relation, "field 'lin_account_relation'");
    view = finder.findRequiredView(source, R.id.set_account_name, "field 'set_account_name'");
    target.set_account_name = finder.castView(view, R.id.set_account_name, "field 'set_account_name'");
    view = finder.findRequiredView(source, R.id.set_account_relation, "field 'set_account_relation'");
    target.set_account_relation = finder.castView(view, R.id.set_account_relation, "field 'set_account_relation'");
    // This row is bound only for its click handler, because the activity has no field for it.
    view = finder.findRequiredView(source, R.id.lin_myusername, "method 'myuser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myuser();
      }
    });
  }

  /**
   * Clears each field bound above, but the listeners set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.username = null;
    target.idcard = null;
    target.lin_change_pass = null;
    target.lin_myidcard = null;
    target.lin_account_name = null;
    target.lin_account_relation = null;
    target.set_account_name = null;
    target.set_account_relation = null;
  }
}
