/*
 * Connects the history fragment's listView field to the view with id listView, cast to
 * SwipeMenuListView, when bound. That view is required to exist. The field is set back to null
 * when unbound.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galdeno.phms.jkpt.patient.R;

public class XueyangHistory$$ViewBinder<T extends XueyangHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (SwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
