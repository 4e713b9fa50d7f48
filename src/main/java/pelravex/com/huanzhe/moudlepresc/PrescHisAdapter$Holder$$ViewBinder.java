/*
 * Butter Knife binder for PrescHisAdapter's row holder. It finds the badge image, three text
 * lines, the day count text and the day area layout in an inflated row and stores them in the
 * holder. unbind nulls all six fields. Every lookup is required, so a row layout missing any of
 * these ids fails when the adapter creates the holder.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class PrescHisAdapter$Holder$$ViewBinder<T extends PrescHisAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_hub, "field 'hub'");
    target.hub = finder.castView(view, R.id.img_hub, "field 'hub'");
    view = finder.findRequiredView(source, R.id.tx_med, "field 'txmed'");
    target.txmed = finder.castView(view, R.id.tx_med, "field 'txmed'");
    view = finder.findRequiredView(source, R.id.tx_date, "field 'txdate'");
    target.txdate = finder.castView(view, R.id.tx_date, "field 'txdate'");
    view = finder.findRequiredView(source, R.id.tx_from, "field 'txfrom'");
    target.txfrom = finder.castView(view, R.id.tx_from, "field 'txfrom'");
    view = finder.findRequiredView(source, R.id.tx_day, "field 'txday'");
    target.txday = finder.castView(view, R.id.tx_day, "field 'txday'");
    view = finder.findRequiredView(source, R.id.lin_day_area, "field 'lin_days'");
    target.lin_days = finder.castView(view, R.id.lin_day_area, "field 'lin_days'");
  }

  @Override public void unbind(T target) {
    target.hub = null;
    target.txmed = null;
    target.txdate = null;
    target.txfrom = null;
    target.txday = null;
    target.lin_days = null;
  }
}
