/*
 * Butter Knife binder that finds the list view and title bar in the activity's layout and stores
 * them in the activity's fields. unbind nulls both fields again.
 */
package pelravex.com.huanzhe.moudleouthos;

import android.view.View;

import com.galdeno.phms.jkpt.patient.R;

public class YuanWaiChaKanActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudleouthos.YuanWaiChaKanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is not in the layout,
    // so the layout needs both ids.
    view = finder.findRequiredView(source, R.id.yuan_wai_listView, "field 'yuan_wai_listView'");
    target.yuan_wai_listView = finder.castView(view, R.id.yuan_wai_listView, "field 'yuan_wai_listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.yuan_wai_listView = null;
    target.titleBar = null;
  }
}
