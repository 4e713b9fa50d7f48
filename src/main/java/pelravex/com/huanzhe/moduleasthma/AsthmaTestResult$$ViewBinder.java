/*
 * Binds the five result-screen views of an AsthmaTestResult to its fields after inflation and
 * clears them again on unbind; bind must run before the activity touches any of these fields.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class AsthmaTestResult$$ViewBinder<T extends AsthmaTestResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking any of these ids fails here rather
   * than leaving a null field; the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txscore = null;
    target.txdes = null;
    target.type = null;
    target.txresult = null;
  }
}
