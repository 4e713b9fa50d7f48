/*
 * Binds DocTaskAllActivity's title bar and list view by id into the target's fields, and fails if
 * either view is missing from the layout; unbind drops both references.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class DocTaskAllActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudledoctor.DocTaskAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
