/*
 * ButterKnife binder for CopdScoreActivity: bind resolves six required views by ID into the
 * target's fields and attaches a click listener to the save button that calls save(). unbind nulls
 * those six fields but leaves the save button's listener in place.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class CopdScoreActivity$$ViewBinder<T extends CopdScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous save listener captures it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_score, "field 'txscore'");
    target.txscore = finder.castView(view, R.id.tx_score, "field 'txscore'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tx_result, "field 'txresult'");
    target.txresult = finder.castView(view, R.id.tx_result, "field 'txresult'");
    view = finder.findRequiredView(source, R.id.lin_sas, "field 'sas'");
    target.sas = finder.castView(view, R.id.lin_sas, "field 'sas'");
    view = finder.findRequiredView(source, R.id.lin_sds, "field 'sds'");
    target.sds = finder.castView(view, R.id.lin_sds, "field 'sds'");
    // The save button is looked up only to attach the listener; it is not kept in a field.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap calls save()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txscore = null;
    target.listView = null;
    target.txresult = null;
    target.sas = null;
    target.sds = null;
  }
}
