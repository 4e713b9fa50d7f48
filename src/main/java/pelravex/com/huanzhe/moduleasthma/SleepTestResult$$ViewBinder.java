/*
 * Connects a SleepTestResult screen to its layout: bind looks up six views by id in the given
 * source and stores each, cast to its field's type, on the target, and unbind sets the same six
 * fields back to null so the target no longer holds its views. Under ButterKnife's Finder, a view
 * missing from the layout makes findRequiredView throw, and the message names the field.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class SleepTestResult$$ViewBinder<T extends pelravex.com.huanzhe.moduleasthma.SleepTestResult> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_total, "field 'txtotal'");
    target.txtotal = finder.castView(view, R.id.tx_total, "field 'txtotal'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_asthma_score, "field 'txscore'");
    target.txscore = finder.castView(view, R.id.tx_asthma_score, "field 'txscore'");
    view = finder.findRequiredView(source, R.id.tx_asthma_des, "field 'txdes'");
    target.txdes = finder.castView(view, R.id.tx_asthma_des, "field 'txdes'");
    view = finder.findRequiredView(source, R.id.img_score_type, "field 'type'");
    target.type = finder.castView(view, R.id.img_score_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tx_des, "field 'txresult'");
    target.txresult = finder.castView(view, R.id.tx_des, "field 'txresult'");
  }

  /**
   * Must mirror bind field for field; a field left out here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.txtotal = null;
    target.titleBar = null;
    target.txscore = null;
    target.txdes = null;
    target.type = null;
    target.txresult = null;
  }
}
