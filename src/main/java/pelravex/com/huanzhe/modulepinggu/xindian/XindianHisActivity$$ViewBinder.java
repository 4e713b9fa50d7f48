/*
 * Fills the activity's listView and titleBar fields from the views with ids listView and title_bar
 * when ButterKnife.bind(this) runs in onCreate. Both lookups are required, so a layout lacking
 * either throws, and unbind sets both fields back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XindianHisActivity$$ViewBinder<T extends XindianHisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    View view1 = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view1, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titleBar = null;
  }
}
