/*
 * Connects a Bloodpressure activity to its layout: bind assigns the time label, the three reading
 * fields and the title bar, then routes the save and history buttons to gosave and gohis through
 * debouncing listeners; unbind clears the five view fields but leaves the listeners attached.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class Bloodpressure$$ViewBinder<T extends Bloodpressure> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing and each cast throws if the view has another type,
    // so a layout mismatch fails here, when the activity's onCreate calls ButterKnife.bind, rather
    // than later.
    view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ed_h_bpre, "field 'ed_hbpre'");
    target.ed_hbpre = finder.castView(view, R.id.ed_h_bpre, "field 'ed_hbpre'");
    view = finder.findRequiredView(source, R.id.ed_l_bpre, "field 'ed_lbpre'");
    target.ed_lbpre = finder.castView(view, R.id.ed_l_bpre, "field 'ed_lbpre'");
    view = finder.findRequiredView(source, R.id.ed_heart, "field 'ed_heart'");
    target.ed_heart = finder.castView(view, R.id.ed_heart, "field 'ed_heart'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The buttons themselves are not kept in fields; their views are used only to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gosave();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_his, "method 'gohis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gohis();
        }
      });
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.ed_hbpre = null;
    target.ed_lbpre = null;
    target.ed_heart = null;
    target.titleBar = null;
  }
}
