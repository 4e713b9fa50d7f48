/*
 * Attaches the five views of the result screen to the matching fields of a ShenghuaTongxing and
 * clears them again. bind looks each view up by resource id in the source, then casts it to the
 * field's type, while unbind nulls the same five fields.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class ShenghuaTongxing$$ViewBinder<T extends ShenghuaTongxing> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the quoted text
    // names the field in that error, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_type, "field 'tx_leixing'");
    target.tx_leixing = finder.castView(view, R.id.tx_shenghua_type, "field 'tx_leixing'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_value, "field 'tx_value'");
    target.tx_value = finder.castView(view, R.id.tx_shenghua_value, "field 'tx_value'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_danwei, "field 'tx_danwei'");
    target.tx_danwei = finder.castView(view, R.id.tx_shenghua_danwei, "field 'tx_danwei'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_tip, "field 'tx_tip'");
    target.tx_tip = finder.castView(view, R.id.tx_shenghua_tip, "field 'tx_tip'");
  }

  @Override public void unbind(T target) {
    // Clears the same five fields that bind set, so the target no longer holds the view objects
    // once this has run.
    target.titleBar = null;
    target.tx_leixing = null;
    target.tx_value = null;
    target.tx_danwei = null;
    target.tx_tip = null;
  }
}
