/*
 * Fills a PingguHisAdapter.Holder from one inflated list-row view. bind finds the result, score,
 * time and type text views by id in source and casts each into the holder's field, failing if any
 * is missing from the row layout.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class PingguHisAdapter$Holder$$ViewBinder<T extends PingguHisAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_pinggu_result, "field 'result'");
    target.result = finder.castView(view, R.id.tx_pinggu_result, "field 'result'");
    view = finder.findRequiredView(source, R.id.tx_pinggu_score, "field 'score'");
    target.score = finder.castView(view, R.id.tx_pinggu_score, "field 'score'");
    view = finder.findRequiredView(source, R.id.tx_pinggu_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_pinggu_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_pinggu_type, "field 'type'");
    target.type = finder.castView(view, R.id.tx_pinggu_type, "field 'type'");
  }

  /**
   * Clearing all four fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.result = null;
    target.score = null;
    target.time = null;
    target.type = null;
  }
}
