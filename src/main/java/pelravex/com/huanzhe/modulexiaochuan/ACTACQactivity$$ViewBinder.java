/*
 * Wires the questionnaire screen to its layout. Each required view is looked up by id and cast
 * into the target's matching field. The save button gets a debouncing click listener that calls
 * target.save(). Unbinding nulls the four view fields.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class ACTACQactivity$$ViewBinder<T extends ACTACQactivity> implements ButterKnife.ViewBinder<T> {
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
    // The save button is looked up only to attach the listener and is kept in no field, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txscore = null;
    target.listView = null;
    target.txresult = null;
  }
}
