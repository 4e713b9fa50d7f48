/*
 * Binds four views of the monitoring-history screen into the activity's fields by resource id and
 * wires the chart-toggle image to the activity's toggleChart method; unbind releases those
 * references.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class BloodHistory$$ViewBinder<T extends pelravex.com.huanzhe.modulepinggu.BloodHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_toggle_chart, "field 'img_toggle_chart' and method 'toggleChart'");
    target.img_toggle_chart = finder.castView(view, R.id.img_toggle_chart, "field 'img_toggle_chart'");
    // The debouncing listener drops a click that arrives too soon after another, so a rapid double
    // tap calls toggleChart once rather than flipping the view twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleChart();
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.segmented2, "field 'group'");
    target.group = finder.castView(view, R.id.segmented2, "field 'group'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.img_toggle_chart = null;
    target.titleBar = null;
    target.group = null;
    target.tabLayout = null;
  }
}
