/*
 * Connects a BloodHistory activity to its inflated layout: bind finds the list and the title bar
 * by id and assigns them to the activity's fields, and unbind sets both back to null.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class BloodHistory$$ViewBinder<T extends BloodHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id; the quoted text names the field in the error message.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.titleBar = null;
  }
}
