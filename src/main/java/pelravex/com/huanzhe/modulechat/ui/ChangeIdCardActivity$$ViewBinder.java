/*
 * Connects the ID-card screen's views to the activity. It looks up the ID number input and stores
 * it in the activity's field. It then attaches debounced click handlers that forward taps on the
 * scan, back and submit views to goScan, back and sub. unbind clears only the input field
 * reference.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class ChangeIdCardActivity$$ViewBinder<T extends pelravex.com.huanzhe.modulechat.ui.ChangeIdCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so the layout
    // must keep all four ids.
    view = finder.findRequiredView(source, R.id.idcard_ed, "field 'idcard_ed'");
    target.idcard_ed = finder.castView(view, R.id.idcard_ed, "field 'idcard_ed'");
    view = finder.findRequiredView(source, R.id.img_scan, "method 'goScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goScan();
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
    // Only the field reference is cleared; the click listeners set in bind are not removed here.
    target.idcard_ed = null;
  }
}
