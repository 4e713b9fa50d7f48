/*
 * Connects DeviceMsgActivity to its layout. bind finds the two number text views and the bind
 * button by id and stores them in the target's fields, and it fails if any of these is missing. It
 * also routes clicks on the button to clickBtn and clicks on the left layout to back. unbind
 * clears the three fields; the click listeners stay on the views.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class DeviceMsgActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudledoctor.DeviceMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_num_tx, "field 'device_num_tx'");
    target.device_num_tx = finder.castView(view, R.id.device_num_tx, "field 'device_num_tx'");
    view = finder.findRequiredView(source, R.id.device_num_tx1, "field 'device_num_tx1'");
    target.device_num_tx1 = finder.castView(view, R.id.device_num_tx1, "field 'device_num_tx1'");
    view = finder.findRequiredView(source, R.id.btn_bangding, "field 'btn_bangding' and method 'clickBtn'");
    target.btn_bangding = finder.castView(view, R.id.btn_bangding, "field 'btn_bangding'");
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks
    // before calling clickBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.device_num_tx = null;
    target.device_num_tx1 = null;
    target.btn_bangding = null;
  }
}
