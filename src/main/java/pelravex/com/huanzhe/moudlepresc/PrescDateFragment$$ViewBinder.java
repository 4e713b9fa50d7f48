/*
 * Fills PrescDateFragment's listView and calendarView from the inflated layout by id, casting each
 * to its field type, and unbind nulls both. findRequiredView fails with the quoted description if
 * either id is absent.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.galdeno.phms.jkpt.patient.R;

public class PrescDateFragment$$ViewBinder<T extends PrescDateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.calendarView = null;
  }
}
