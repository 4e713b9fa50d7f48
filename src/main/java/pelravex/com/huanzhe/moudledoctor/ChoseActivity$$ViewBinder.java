/*
 * Binds ChoseActivity's views by resource id: bind finds the list and the title bar in the source
 * and stores them in the target's fields, and fails if either view is missing. unbind clears both
 * references so the views can be released.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class ChoseActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudledoctor.ChoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_chose, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_chose, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titleBar = null;
  }
}
