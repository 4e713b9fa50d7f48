/*
 * Connects the result screen's fourteen views to the activity's fields by resource id, and later
 * clears them. bind looks up each view in the source and casts it to the field's declared type.
 * findRequiredView raises an error naming the quoted field when an id is not found. unbind sets
 * the same fields back to null. The activity's ButterKnife.bind call in onCreate runs bind, so the
 * fields hold views only after that call.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XueyaResultActivity$$ViewBinder<T extends pelravex.com.huanzhe.modulepinggu.xueya.XueyaResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs a resource id with a field description that is used only in the error
   * message. The order of the lookups does not matter, because each one reads the source
   * independently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_measure_time, "field 'txtime'");
    target.txtime = finder.castView(view, R.id.tx_measure_time, "field 'txtime'");
    view = finder.findRequiredView(source, R.id.tx_measure_hub, "field 'txhub'");
    target.txhub = finder.castView(view, R.id.tx_measure_hub, "field 'txhub'");
    view = finder.findRequiredView(source, R.id.tx_measure_h, "field 'txh'");
    target.txh = finder.castView(view, R.id.tx_measure_h, "field 'txh'");
    view = finder.findRequiredView(source, R.id.tx_measure_l, "field 'txl'");
    target.txl = finder.castView(view, R.id.tx_measure_l, "field 'txl'");
    view = finder.findRequiredView(source, R.id.tx_measure_heart, "field 'txheart'");
    target.txheart = finder.castView(view, R.id.tx_measure_heart, "field 'txheart'");
    view = finder.findRequiredView(source, R.id.tx_measure_re1, "field 'txre1'");
    target.txre1 = finder.castView(view, R.id.tx_measure_re1, "field 'txre1'");
    view = finder.findRequiredView(source, R.id.tx_measure_re2, "field 'txre2'");
    target.txre2 = finder.castView(view, R.id.tx_measure_re2, "field 'txre2'");
    view = finder.findRequiredView(source, R.id.tx_measure_re3, "field 'txre3'");
    target.txre3 = finder.castView(view, R.id.tx_measure_re3, "field 'txre3'");
    view = finder.findRequiredView(source, R.id.tx_measure_re4, "field 'txre4'");
    target.txre4 = finder.castView(view, R.id.tx_measure_re4, "field 'txre4'");
    view = finder.findRequiredView(source, R.id.lin_measure_bg, "field 'linbgl'");
    target.linbgl = finder.castView(view, R.id.lin_measure_bg, "field 'linbgl'");
    view = finder.findRequiredView(source, R.id.lin_hub, "field 'linhub'");
    target.linhub = finder.castView(view, R.id.lin_hub, "field 'linhub'");
    // cur0 and cur1 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_cur0, "field 'cur0'");
    target.cur0 = view;
    view = finder.findRequiredView(source, R.id.view_cur1, "field 'cur1'");
    target.cur1 = view;
  }

  /**
   * Clears every field that bind set, so the activity stops holding its views. The fields stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txtime = null;
    target.txhub = null;
    target.txh = null;
    target.txl = null;
    target.txheart = null;
    target.txre1 = null;
    target.txre2 = null;
    target.txre3 = null;
    target.txre4 = null;
    target.linbgl = null;
    target.linhub = null;
    target.cur0 = null;
    target.cur1 = null;
  }
}
