/*
 * Wires the views of the AsthmaFengliu screen into the activity's fields and click handlers. bind
 * looks up each view by resource id in source through the finder and casts the four text views
 * into the target's fields. It then attaches debounced click listeners that forward taps on the
 * save button and on the age, height and sex rows to the target's save, age, high and sex methods.
 * unbind drops the field references again.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class AsthmaFengliu$$ViewBinder<T extends AsthmaFengliu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description naming the field or method, which ButterKnife uses to
    // report the binding when the id is not found in source.
    view = finder.findRequiredView(source, R.id.tx_fengliu, "field 'fengliu'");
    target.fengliu = finder.castView(view, R.id.tx_fengliu, "field 'fengliu'");
    view = finder.findRequiredView(source, R.id.tx_sex, "field 'txsex'");
    target.txsex = finder.castView(view, R.id.tx_sex, "field 'txsex'");
    view = finder.findRequiredView(source, R.id.tx_high, "field 'txhigh'");
    target.txhigh = finder.castView(view, R.id.tx_high, "field 'txhigh'");
    view = finder.findRequiredView(source, R.id.tx_date, "field 'txbirth'");
    target.txbirth = finder.castView(view, R.id.tx_date, "field 'txbirth'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_age, "method 'age'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.age();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_high, "method 'high'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.high();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_sex, "method 'sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sex();
      }
    });
  }

  /**
   * Clears only the four field references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.fengliu = null;
    target.txsex = null;
    target.txhigh = null;
    target.txbirth = null;
  }
}
