/*
 * Fills the fragment's listView field from the view with id listView when ButterKnife.bind runs in
 * onCreateView. The lookup throws if that view is missing, and unbind sets the field back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XindianHis$$ViewBinder<T extends XindianHis> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
