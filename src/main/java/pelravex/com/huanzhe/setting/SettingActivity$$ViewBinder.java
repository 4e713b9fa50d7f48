/*
 * Wires SettingActivity's layout to the activity for ButterKnife. bind looks up three views and
 * stores them in the target's fields, then attaches click handlers that forward six rows and
 * buttons to the activity's handler methods. unbind clears only the three view fields.
 */
package pelravex.com.huanzhe.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field if the id is absent from
    // the layout, so each listed id must exist.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_version, "field 'txversion'");
    target.txversion = finder.castView(view, R.id.tx_version, "field 'txversion'");
    view = finder.findRequiredView(source, R.id.tx_noupload, "field 'txnoupload'");
    target.txnoupload = finder.castView(view, R.id.tx_noupload, "field 'txnoupload'");
    view = finder.findRequiredView(source, R.id.lin_account, "method 'goaccount'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goaccount();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_version, "method 'goversion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goversion();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_about, "method 'goabout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goabout();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_feedback, "method 'gofeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gofeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_upload, "method 'goNoUpLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNoUpLoad();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled; the click listeners stay attached to their views.
    target.titleBar = null;
    target.txversion = null;
    target.txnoupload = null;
  }
}
