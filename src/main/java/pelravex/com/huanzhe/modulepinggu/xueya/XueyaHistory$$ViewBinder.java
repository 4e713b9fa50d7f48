/*
 * Generated ButterKnife binder: bind finds the required listView in the source, casts it and
 * stores it on the fragment, and unbind sets that field back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galdeno.phms.jkpt.patient.R;

public class XueyaHistory$$ViewBinder<T extends XueyaHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
