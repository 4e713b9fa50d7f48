/*
 * Binds the fragment's listView field to the view with id listView inside the given source,
 * failing if that view is absent, and clears the field again on unbind.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XuetangHis$$ViewBinder<T extends XuetangHis> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
