/*
 * Wires the views of the asthma chart screen into an AsthmaChart instance. bind looks up each
 * required view by resource id, casts it to the field's type and assigns it. It also attaches
 * click listeners that forward taps on the start and end date labels to the activity's datestart
 * and dateend methods. unbind clears the same thirteen fields, so bind must run before any field
 * is read, and unbind only once the views are no longer used.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class AsthmaChart$$ViewBinder<T extends AsthmaChart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so a layout change that drops a view surfaces here at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // One lookup serves both the field and the click handler, which is why the description
    // mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.tx_start_date, "field 'txstart' and method 'datestart'");
    target.txstart = finder.castView(view, R.id.tx_start_date, "field 'txstart'");
    // ButterKnife's debouncing listener ignores repeated taps until the current one has been
    // handled, so a quick double tap calls datestart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.datestart();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_end_date, "field 'txend' and method 'dateend'");
    target.txend = finder.castView(view, R.id.tx_end_date, "field 'txend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dateend();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_chiyaoci, "field 'txchiyaoci'");
    target.txchiyaoci = finder.castView(view, R.id.tx_chiyaoci, "field 'txchiyaoci'");
    view = finder.findRequiredView(source, R.id.tx_chiyao, "field 'txchiyao'");
    target.txchiyao = finder.castView(view, R.id.tx_chiyao, "field 'txchiyao'");
    view = finder.findRequiredView(source, R.id.tx_kesou, "field 'txkesou'");
    target.txkesou = finder.castView(view, R.id.tx_kesou, "field 'txkesou'");
    view = finder.findRequiredView(source, R.id.tx_shouxian, "field 'txshouxian'");
    target.txshouxian = finder.castView(view, R.id.tx_shouxian, "field 'txshouxian'");
    view = finder.findRequiredView(source, R.id.tx_biexing, "field 'txbiexing'");
    target.txbiexing = finder.castView(view, R.id.tx_biexing, "field 'txbiexing'");
    view = finder.findRequiredView(source, R.id.tx_chuanxi, "field 'txchuanxi'");
    target.txchuanxi = finder.castView(view, R.id.tx_chuanxi, "field 'txchuanxi'");
    view = finder.findRequiredView(source, R.id.tx_qita, "field 'txqita'");
    target.txqita = finder.castView(view, R.id.tx_qita, "field 'txqita'");
    view = finder.findRequiredView(source, R.id.tx_fengliu, "field 'txfengliu'");
    target.txfengliu = finder.castView(view, R.id.tx_fengliu, "field 'txfengliu'");
    view = finder.findRequiredView(source, R.id.ed_80, "field 'tx80'");
    target.tx80 = finder.castView(view, R.id.ed_80, "field 'tx80'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.lineChart = null;
    target.titleBar = null;
    target.txstart = null;
    target.txend = null;
    target.txchiyaoci = null;
    target.txchiyao = null;
    target.txkesou = null;
    target.txshouxian = null;
    target.txbiexing = null;
    target.txchuanxi = null;
    target.txqita = null;
    target.txfengliu = null;
    target.tx80 = null;
  }
}
