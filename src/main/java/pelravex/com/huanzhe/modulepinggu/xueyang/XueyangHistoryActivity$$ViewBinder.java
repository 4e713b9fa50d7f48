/*
 * Looks up the list view and the title bar in the source by id and stores them in the activity's
 * fields. Either lookup fails if its view is missing; unbind sets both fields back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class XueyangHistoryActivity$$ViewBinder<T extends XueyangHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind keeps the activity from holding on to views it no longer
    // uses.
    target.listView = null;
    target.titleBar = null;
  }
}
