/*
 * Binds the date, time, nickname and task text views and the divider of one task row onto a
 * DocTaskAllAdapter holder, finding each by id in the given source; unbind clears all five fields.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class DocTaskAllAdapter$Holder$$ViewBinder<T extends DocTaskAllAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.tx_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_nick, "field 'nick'");
    target.nick = (TextView) finder.castView(view, R.id.tx_nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.tx_task, "field 'task'");
    target.task = (TextView) finder.castView(view, R.id.tx_task, "field 'task'");
    view = finder.findRequiredView(source, R.id.view_div, "field 'div'");
    // The divider field is typed as a plain View, so the found view is assigned without a castView
    // check.
    target.div = view;
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.time = null;
    target.nick = null;
    target.task = null;
    target.div = null;
  }
}
