/*
 * ButterKnife view binder for the history screen: it finds the title bar and list view in the
 * activity's layout by id and stores them on the activity, and unbind clears both fields.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

/**
 * bind fails with the quoted field name if the layout lacks either id.
 */
public class XiaochuanHis$$ViewBinder<T extends XiaochuanHis> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
