/*
 * Connects the phone-change screen's views to the activity. It binds the number input, the code
 * input and the get-code button. The get-code button is stored as a field and also forwards taps
 * to getSMS, while the back and submit views forward to back and sub. unbind clears the three
 * field references.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class ChangePhoneNumActivity$$ViewBinder<T extends pelravex.com.huanzhe.modulechat.ui.ChangePhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idcard_ed, "field 'idcard_ed'");
    target.idcard_ed = finder.castView(view, R.id.idcard_ed, "field 'idcard_ed'");
    view = finder.findRequiredView(source, R.id.yan_zheng_ma, "field 'yan_zheng_ma'");
    target.yan_zheng_ma = finder.castView(view, R.id.yan_zheng_ma, "field 'yan_zheng_ma'");
    // One lookup serves both the get_yan field and its click listener, so the field and the getSMS
    // handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.get_yan, "field 'get_yan' and method 'getSMS'");
    target.get_yan = finder.castView(view, R.id.get_yan, "field 'get_yan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSMS();
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.bang_ding_card, "method 'sub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are cleared; the click listeners stay on the views.
    target.idcard_ed = null;
    target.yan_zheng_ma = null;
    target.get_yan = null;
  }
}
