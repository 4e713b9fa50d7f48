/*
 * Connects HealthJiance's view fields and click methods to the inflated layout. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target, and for the
 * five progress circles and six lin_ rows installs a debouncing click listener that calls the
 * matching target method. unbind sets the 21 view fields back to null. bind must run only once a
 * layout holding all these ids is in place, because every lookup is required and fails otherwise.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

/**
 * The type parameter is bounded by HealthJiance rather than fixed to it, so one binder also serves
 * a subclass that inherits these fields and methods.
 */
public class HealthJiance$$ViewBinder<T extends HealthJiance> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom, reusing the single local view for each lookup. source is what the finder
   * searches, and target receives the fields and is captured by every listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted description names the field or
    // method in that error. A layout that drops an id therefore fails here rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // One lookup serves both the xindianMpc field and the goXindian click, which is why the
    // description names both. The same pairing repeats for the other four circles.
    view = finder.findRequiredView(source, R.id.mpc_xindian, "field 'xindianMpc' and method 'goXindian'");
    target.xindianMpc = finder.castView(view, R.id.mpc_xindian, "field 'xindianMpc'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A second tap
    // on any bound view before the posted re-enable runs is ignored, rather than starting a second
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXindian();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xindian_hub, "field 'txxindianhub'");
    target.txxindianhub = finder.castView(view, R.id.tx_xindian_hub, "field 'txxindianhub'");
    view = finder.findRequiredView(source, R.id.tx_xindian_time, "field 'txxindiantime'");
    target.txxindiantime = finder.castView(view, R.id.tx_xindian_time, "field 'txxindiantime'");
    view = finder.findRequiredView(source, R.id.tx_xindian_value, "field 'txxindianvalue'");
    target.txxindianvalue = finder.castView(view, R.id.tx_xindian_value, "field 'txxindianvalue'");
    view = finder.findRequiredView(source, R.id.mpc_xueya, "field 'demoMpc' and method 'goXueya'");
    // demoMpc is the field for mpc_xueya, and its click calls goXueya, so the field name and the
    // method name do not share a stem.
    target.demoMpc = finder.castView(view, R.id.mpc_xueya, "field 'demoMpc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueya();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xueya_hub, "field 'txxueyahub'");
    target.txxueyahub = finder.castView(view, R.id.tx_xueya_hub, "field 'txxueyahub'");
    view = finder.findRequiredView(source, R.id.tx_xueya_time, "field 'txxueyatime'");
    target.txxueyatime = finder.castView(view, R.id.tx_xueya_time, "field 'txxueyatime'");
    view = finder.findRequiredView(source, R.id.tx_xueya_value, "field 'txxueyavalue'");
    target.txxueyavalue = finder.castView(view, R.id.tx_xueya_value, "field 'txxueyavalue'");
    view = finder.findRequiredView(source, R.id.mpc_xueyang, "field 'xueyangMpc' and method 'goXueyang'");
    target.xueyangMpc = finder.castView(view, R.id.mpc_xueyang, "field 'xueyangMpc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyang();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xueyang_hub, "field 'txxueyanghub'");
    target.txxueyanghub = finder.castView(view, R.id.tx_xueyang_hub, "field 'txxueyanghub'");
    view = finder.findRequiredView(source, R.id.tx_xueyang_time, "field 'txxueyangtime'");
    target.txxueyangtime = finder.castView(view, R.id.tx_xueyang_time, "field 'txxueyangtime'");
    view = finder.findRequiredView(source, R.id.tx_xueyang_value, "field 'txxueyangvalue'");
    target.txxueyangvalue = finder.castView(view, R.id.tx_xueyang_value, "field 'txxueyangvalue'");
    view = finder.findRequiredView(source, R.id.mpc_xuetang, "field 'xuetangMpc' and method 'goXuetang'");
    target.xuetangMpc = finder.castView(view, R.id.mpc_xuetang, "field 'xuetangMpc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXuetang();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xuetang_hub, "field 'txxuetanghub'");
    target.txxuetanghub = finder.castView(view, R.id.tx_xuetang_hub, "field 'txxuetanghub'");
    view = finder.findRequiredView(source, R.id.tx_xuetang_time, "field 'txxuetangtime'");
    target.txxuetangtime = finder.castView(view, R.id.tx_xuetang_time, "field 'txxuetangtime'");
    view = finder.findRequiredView(source, R.id.tx_xuetang_value, "field 'txxuetangvalue'");
    target.txxuetangvalue = finder.castView(view, R.id.tx_xuetang_value, "field 'txxuetangvalue'");
    view = finder.findRequiredView(source, R.id.mpc_shenghua, "field 'shenghuaMpc' and method 'goShenghua'");
    target.shenghuaMpc = finder.castView(view, R.id.mpc_shenghua, "field 'shenghuaMpc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShenghua();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_shenghua_hub, "field 'txshenghuahub'");
    target.txshenghuahub = finder.castView(view, R.id.tx_shenghua_hub, "field 'txshenghuahub'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_time, "field 'txshenghuatime'");
    target.txshenghuatime = finder.castView(view, R.id.tx_shenghua_time, "field 'txshenghuatime'");
    view = finder.findRequiredView(source, R.id.tx_shenghua_value, "field 'txshenghuavalue'");
    target.txshenghuavalue = finder.castView(view, R.id.tx_shenghua_value, "field 'txshenghuavalue'");
    // The lin_ containers get click listeners only and no field. unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.lin_duocan, "method 'goDuocan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDuocan();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xuetang, "method 'goXuetangHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXuetangHis();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xueya, "method 'goXueyaHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyaHis();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xueyang, "method 'goXueyangHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXueyangHis();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_shenghua, "method 'goShenghuaHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShenghuaHis();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xindian, "method 'goXindianHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goXindianHis();
      }
    });
  }

  /**
   * Clears each field that bind assigned, in the same order, so target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.xindianMpc = null;
    target.txxindianhub = null;
    target.txxindiantime = null;
    target.txxindianvalue = null;
    target.demoMpc = null;
    target.txxueyahub = null;
    target.txxueyatime = null;
    target.txxueyavalue = null;
    target.xueyangMpc = null;
    target.txxueyanghub = null;
    target.txxueyangtime = null;
    target.txxueyangvalue = null;
    target.xuetangMpc = null;
    target.txxuetanghub = null;
    target.txxuetangtime = null;
    target.txxuetangvalue = null;
    target.shenghuaMpc = null;
    target.txshenghuahub = null;
    target.txshenghuatime = null;
    target.txshenghuavalue = null;
  }
}
