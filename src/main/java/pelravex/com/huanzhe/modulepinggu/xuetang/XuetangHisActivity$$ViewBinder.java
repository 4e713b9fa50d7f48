/*
 * Connects the history screen's annotated fields to its layout: bind looks up the title bar and
 * list by resource id and casts each into the target activity, and unbind sets both back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class XuetangHisActivity$$ViewBinder<T extends XuetangHisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent from the inflated layout, rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
