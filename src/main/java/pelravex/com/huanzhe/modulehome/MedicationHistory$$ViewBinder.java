/*
 * Connects a MedicationHistory activity to its layout: bind looks up each required view by
 * resource id in the source, casts it to the field's type and stores it on the target, and unbind
 * nulls the same four fields so the activity no longer holds the views.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class MedicationHistory$$ViewBinder<T extends pelravex.com.huanzhe.modulehome.MedicationHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, and the quoted text names the field in
    // that failure message; each lookup is followed by a cast that fails the same way on a type
    // mismatch.
    view = finder.findRequiredView(source, R.id.rg_med_his, "field 'radioGroup'");
    target.radioGroup = finder.<RadioGroup>castView(view, R.id.rg_med_his, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.listview_med_task, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.listview_med_task, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.<TextView>castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.listView = null;
    target.empty = null;
    target.titleBar = null;
  }
}
