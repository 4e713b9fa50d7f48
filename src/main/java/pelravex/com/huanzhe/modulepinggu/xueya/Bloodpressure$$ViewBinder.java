/*
 * Wires a Bloodpressure screen to its layout: five view fields are looked up by id and cast to
 * their field types, and three buttons get click listeners that call the screen's gosave, cTime
 * and gohis methods. A missing id fails the bind. unbind only clears the five view fields.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

/**
 * Generic over T so the same binder also serves subclasses of Bloodpressure.
 */
public class Bloodpressure$$ViewBinder<T extends Bloodpressure> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.btn_save, "method 'gosave'");
    // DebouncingOnClickListener drops a repeat click that arrives while an earlier one is still
    // being handled, so a fast double tap on save starts gosave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gosave();
      }
    });
    // The time row calls cTime, which opens the time picker.
    view = finder.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cTime();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_his, "method 'gohis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gohis();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.ed_hbpre = null;
    target.ed_lbpre = null;
    target.ed_heart = null;
    target.titleBar = null;
  }
}
