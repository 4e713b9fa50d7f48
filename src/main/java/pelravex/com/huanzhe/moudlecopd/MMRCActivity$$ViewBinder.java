/*
 * Wires an MMRCActivity to its layout. bind looks up the title bar and the radio group and stores
 * them in the target's fields. It then attaches click listeners that send taps on the five row
 * views and on the save button to the matching target methods. unbind clears only the two view
 * fields, and the listeners stay on the views. Every lookup uses findRequiredView, so a layout
 * that lacks any of these ids fails during bind rather than later.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyRadioGroup;

public class MMRCActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudlecopd.MMRCActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the field or method in the error message
   * raised when that view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rg_chose, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_chose, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.lin1, "method 'lin1'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap on a row calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin1();
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'lin2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin2();
      }
    });
    view = finder.findRequiredView(source, R.id.lin3, "method 'lin3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin3();
      }
    });
    view = finder.findRequiredView(source, R.id.lin4, "method 'lin4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin4();
      }
    });
    view = finder.findRequiredView(source, R.id.lin5, "method 'lin5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin5();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.radioGroup = null;
  }
}
