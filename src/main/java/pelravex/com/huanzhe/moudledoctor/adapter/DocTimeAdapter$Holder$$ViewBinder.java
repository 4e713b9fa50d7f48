/*
 * Binds the views of one weekly schedule row onto a DocTimeAdapter holder. These are the index
 * label, the morning and afternoon text and icon views, the two clickable morning and afternoon
 * containers, and the top line. Each view is found by id in the given source, and all except the
 * line are checked by castView against their field type.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class DocTimeAdapter$Holder$$ViewBinder<T extends DocTimeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_index, "field 'index'");
    target.index = (TextView) finder.castView(view, R.id.tx_index, "field 'index'");
    view = finder.findRequiredView(source, R.id.tx_mor, "field 'mor'");
    target.mor = (TextView) finder.castView(view, R.id.tx_mor, "field 'mor'");
    view = finder.findRequiredView(source, R.id.tx_noon, "field 'noon'");
    target.noon = (TextView) finder.castView(view, R.id.tx_noon, "field 'noon'");
    view = finder.findRequiredView(source, R.id.icon_mor, "field 'iconm'");
    target.iconm = (ImageView) finder.castView(view, R.id.icon_mor, "field 'iconm'");
    view = finder.findRequiredView(source, R.id.icon_noon, "field 'iconn'");
    target.iconn = (ImageView) finder.castView(view, R.id.icon_noon, "field 'iconn'");
    view = finder.findRequiredView(source, R.id.re_mor, "field 'remor'");
    target.remor = (LinearLayout) finder.castView(view, R.id.re_mor, "field 'remor'");
    view = finder.findRequiredView(source, R.id.re_noon, "field 'renoon'");
    target.renoon = (LinearLayout) finder.castView(view, R.id.re_noon, "field 'renoon'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'line'");
    // The line field is a plain View, so it is assigned directly.
    target.line = view;
  }

  /**
   * Clears all eight fields so the holder keeps no references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.index = null;
    target.mor = null;
    target.noon = null;
    target.iconm = null;
    target.iconn = null;
    target.remor = null;
    target.renoon = null;
    target.line = null;
  }
}
