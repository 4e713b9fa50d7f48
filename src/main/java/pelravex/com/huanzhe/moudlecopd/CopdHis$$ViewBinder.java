/*
 * ButterKnife binder for CopdHis: bind finds the required title bar and list view in the source,
 * failing if either is missing, and casts them into the target's fields; unbind sets both fields
 * back to null.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class CopdHis$$ViewBinder<T extends CopdHis> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
