/*
 * Wires UpdatePassActivity for ButterKnife. bind stores the title bar and three password fields in
 * the target and routes the confirm button to updatepass. unbind nulls those four fields.
 */
package pelravex.com.huanzhe.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class UpdatePassActivity$$ViewBinder<T extends UpdatePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ed_old_pass, "field 'ed_old'");
    target.ed_old = finder.castView(view, R.id.ed_old_pass, "field 'ed_old'");
    view = finder.findRequiredView(source, R.id.ed_first_pass, "field 'fir_pass'");
    target.fir_pass = finder.castView(view, R.id.ed_first_pass, "field 'fir_pass'");
    view = finder.findRequiredView(source, R.id.ed_sec_pass, "field 'sec_pass'");
    target.sec_pass = finder.castView(view, R.id.ed_sec_pass, "field 'sec_pass'");
    // The confirm button is bound by id only and stored in no field. Its debounced listener
    // ensures a double tap sends one update request.
    view = finder.findRequiredView(source, R.id.btn_ensure, "method 'updatepass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatepass();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the four stored view references. The confirm button's listener stays attached.
    target.titleBar = null;
    target.ed_old = null;
    target.fir_pass = null;
    target.sec_pass = null;
  }
}
