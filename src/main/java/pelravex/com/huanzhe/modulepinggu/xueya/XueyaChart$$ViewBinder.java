package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.modulepinggu.chartfix.MyLineChart;

/**
 * Binds R.id.chart1 to lineChart1. findRequiredView fails when the layout lacks that id.
 */
public class XueyaChart$$ViewBinder<T extends XueyaChart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart1, "field 'lineChart1'");
    target.lineChart1 = finder.castView(view, R.id.chart1, "field 'lineChart1'");
  }

  /**
   * Drops the view reference so the fragment does not hold a destroyed view.
   */
  @Override public void unbind(T target) {
    target.lineChart1 = null;
  }
}
