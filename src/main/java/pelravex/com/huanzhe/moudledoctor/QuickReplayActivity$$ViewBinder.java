/*
 * Looks up the title bar and list view by id in the given source and casts each onto the matching
 * field of the activity; unbind clears both fields. The quoted field descriptions are only used in
 * ButterKnife's error messages when a view is missing or has the wrong type.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class QuickReplayActivity$$ViewBinder<T extends QuickReplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
