/*
 * Binds AddContactActivity's views: it finds the list view that the layout must contain and stores
 * it in the target's doctor_list field. It also routes debounced clicks on the scan image to the
 * target's scan method.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'doctor_list'");
    target.doctor_list = (ListView) finder.castView(view, R.id.list, "field 'doctor_list'");
    view = (View) finder.findRequiredView(source, R.id.img_scan, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the list field is cleared here; the click listener stays attached to the scan view.
    target.doctor_list = null;
  }
}
