/*
 * Finds six views in the source by id and stores them in the result activity's fields: the title
 * bar, the oxygen level text, the oxygen and heart rate values, and two advice lines. Each lookup
 * is required and fails if its view is missing, and unbind sets all six fields back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class XueyangResult$$ViewBinder<T extends XueyangResult> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_xueyang_tip, "field 'tipxueyang'");
    target.tipxueyang = finder.castView(view, R.id.tx_xueyang_tip, "field 'tipxueyang'");
    view = finder.findRequiredView(source, R.id.tx_xueyangzhi, "field 'xueyang'");
    target.xueyang = finder.castView(view, R.id.tx_xueyangzhi, "field 'xueyang'");
    view = finder.findRequiredView(source, R.id.tx_xinlvzhi, "field 'xinlv'");
    target.xinlv = finder.castView(view, R.id.tx_xinlvzhi, "field 'xinlv'");
    view = finder.findRequiredView(source, R.id.tx_measure_re1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tx_measure_re1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tx_measure_re2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tx_measure_re2, "field 'tips2'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound.
    target.titleBar = null;
    target.tipxueyang = null;
    target.xueyang = null;
    target.xinlv = null;
    target.tips1 = null;
    target.tips2 = null;
  }
}
