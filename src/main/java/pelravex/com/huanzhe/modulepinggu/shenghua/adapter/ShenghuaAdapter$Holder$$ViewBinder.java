/*
 * Attaches the five text views of one list row to a ShenghuaAdapter.Holder by resource id and
 * clears them again. Each view is looked up as required and cast to its field's type, and unbind
 * nulls the same fields.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class ShenghuaAdapter$Holder$$ViewBinder<T extends ShenghuaAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in item_shenghua makes findRequiredView fail, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tx_shenghua_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_shenghua_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_leixing, "field 'leixing'");
    target.leixing = finder.castView(view, R.id.tx_shenghua_leixing, "field 'leixing'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_result, "field 'result'");
    target.result = finder.castView(view, R.id.tx_shenghua_result, "field 'result'");
    view = finder.findRequiredView(source, R.id.tx_value, "field 'value'");
    target.value = finder.castView(view, R.id.tx_value, "field 'value'");
    view = finder.findRequiredView(source, R.id.tx_danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.tx_danwei, "field 'danwei'");
  }

  @Override public void unbind(T target) {
    // Releases the row views held by this holder.
    target.time = null;
    target.leixing = null;
    target.result = null;
    target.value = null;
    target.danwei = null;
  }
}
