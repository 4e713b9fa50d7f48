/*
 * Connects the views of the EntryDuocan layout to the activity's fields and routes three button
 * clicks to its methods. bind looks up each view by id in source through the Finder, casts it to
 * the field's type and assigns it. It also attaches debounced click listeners to btn_xindian,
 * btn_xueya and btn_xueyang. unbind clears every field that bind assigned. Direct assignment works
 * only because the target fields are package-private and this binder sits in the same package.
 */
package pelravex.com.huanzhe.modulepinggu.duocan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import me.itangqi.waveloadingview.WaveLoadingView;

import pelravex.com.huanzhe.modulepinggu.xindian.widgets.ECGView;

/**
 * The type parameter lets one binder serve EntryDuocan or a subclass of it. ButterKnife.bind(this)
 * in the activity finds this class by its name and calls bind.
 */
public class EntryDuocan$$ViewBinder<T extends EntryDuocan> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView fails when the view is
   * not of the field's type. The quoted text names the field, and any bound method, in that error.
   * A layout that lacks any of these ids therefore stops binding with an exception instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_xindian, "field 'btn_xindian' and method 'saveXindian'");
    target.btn_xindian = finder.castView(view, R.id.btn_xindian, "field 'btn_xindian'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveXindian();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xindian_test_hub, "field 'tx_xindiantesthub'");
    target.tx_xindiantesthub = finder.castView(view, R.id.tx_xindian_test_hub, "field 'tx_xindiantesthub'");
    view = finder.findRequiredView(source, R.id.id_ec, "field 'ecgView'");
    target.ecgView = finder.castView(view, R.id.id_ec, "field 'ecgView'");
    view = finder.findRequiredView(source, R.id.tx_xindianhub, "field 'xindianhub'");
    target.xindianhub = finder.castView(view, R.id.tx_xindianhub, "field 'xindianhub'");
    view = finder.findRequiredView(source, R.id.lin_xindian_re, "field 'linxindianre'");
    target.linxindianre = finder.castView(view, R.id.lin_xindian_re, "field 'linxindianre'");
    view = finder.findRequiredView(source, R.id.tx_xindian_re, "field 'tx_xindianre'");
    target.tx_xindianre = finder.castView(view, R.id.tx_xindian_re, "field 'tx_xindianre'");
    // Same pattern for btn_xueya; the field and the method it calls share the name.
    view = finder.findRequiredView(source, R.id.btn_testxueya, "field 'btn_xueya' and method 'btn_xueya'");
    target.btn_xueya = finder.castView(view, R.id.btn_testxueya, "field 'btn_xueya'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_xueya();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xueya_high, "field 'txhigh'");
    target.txhigh = finder.castView(view, R.id.tx_xueya_high, "field 'txhigh'");
    view = finder.findRequiredView(source, R.id.tx_xueya_low, "field 'txlow'");
    target.txlow = finder.castView(view, R.id.tx_xueya_low, "field 'txlow'");
    view = finder.findRequiredView(source, R.id.tx_xueya_xinlv, "field 'txxinlv'");
    target.txxinlv = finder.castView(view, R.id.tx_xueya_xinlv, "field 'txxinlv'");
    view = finder.findRequiredView(source, R.id.tx_xueya_res, "field 'txres'");
    target.txres = finder.castView(view, R.id.tx_xueya_res, "field 'txres'");
    // The six images bind in order, img_type_1 to imghub1 through img_type_6 to imghub6. The
    // activity shows one of them by a 0-based result index, so this order must match that mapping.
    view = finder.findRequiredView(source, R.id.img_type_1, "field 'imghub1'");
    target.imghub1 = finder.castView(view, R.id.img_type_1, "field 'imghub1'");
    view = finder.findRequiredView(source, R.id.img_type_2, "field 'imghub2'");
    target.imghub2 = finder.castView(view, R.id.img_type_2, "field 'imghub2'");
    view = finder.findRequiredView(source, R.id.img_type_3, "field 'imghub3'");
    target.imghub3 = finder.castView(view, R.id.img_type_3, "field 'imghub3'");
    view = finder.findRequiredView(source, R.id.img_type_4, "field 'imghub4'");
    target.imghub4 = finder.castView(view, R.id.img_type_4, "field 'imghub4'");
    view = finder.findRequiredView(source, R.id.img_type_5, "field 'imghub5'");
    target.imghub5 = finder.castView(view, R.id.img_type_5, "field 'imghub5'");
    view = finder.findRequiredView(source, R.id.img_type_6, "field 'imghub6'");
    target.imghub6 = finder.castView(view, R.id.img_type_6, "field 'imghub6'");
    view = finder.findRequiredView(source, R.id.btn_testxueyang, "field 'btn_xueyang' and method 'btn_xueyang'");
    target.btn_xueyang = finder.castView(view, R.id.btn_testxueyang, "field 'btn_xueyang'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_xueyang();
      }
    });
    view = finder.findRequiredView(source, R.id.wave_xueyang, "field 'wavexueyang'");
    target.wavexueyang = finder.castView(view, R.id.wave_xueyang, "field 'wavexueyang'");
    view = finder.findRequiredView(source, R.id.wave_xinlv, "field 'wavexinlv'");
    target.wavexinlv = finder.castView(view, R.id.wave_xinlv, "field 'wavexinlv'");
    view = finder.findRequiredView(source, R.id.lin_upload_xueyang, "field 'lin_up_xueyang'");
    target.lin_up_xueyang = finder.castView(view, R.id.lin_upload_xueyang, "field 'lin_up_xueyang'");
    view = finder.findRequiredView(source, R.id.lin_draw_xueyang, "field 'lin_draw_xueyang'");
    target.lin_draw_xueyang = finder.castView(view, R.id.lin_draw_xueyang, "field 'lin_draw_xueyang'");
    view = finder.findRequiredView(source, R.id.tx_xueyang, "field 'txxueyang'");
    target.txxueyang = finder.castView(view, R.id.tx_xueyang, "field 'txxueyang'");
    view = finder.findRequiredView(source, R.id.tx_xueyang_xinlv, "field 'txxueyangxinlv'");
    target.txxueyangxinlv = finder.castView(view, R.id.tx_xueyang_xinlv, "field 'txxueyangxinlv'");
    view = finder.findRequiredView(source, R.id.tx_xueyang_res, "field 'tx_xueyang_res'");
    target.tx_xueyang_res = finder.castView(view, R.id.tx_xueyang_res, "field 'tx_xueyang_res'");
    view = finder.findRequiredView(source, R.id.tx_tiwen, "field 'txtiwen'");
    target.txtiwen = finder.castView(view, R.id.tx_tiwen, "field 'txtiwen'");
  }

  /**
   * Nulls each field set by bind so the activity no longer holds the views. The click listeners
   * attached in bind are not removed and stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.btn_xindian = null;
    target.tx_xindiantesthub = null;
    target.ecgView = null;
    target.xindianhub = null;
    target.linxindianre = null;
    target.tx_xindianre = null;
    target.btn_xueya = null;
    target.txhigh = null;
    target.txlow = null;
    target.txxinlv = null;
    target.txres = null;
    target.imghub1 = null;
    target.imghub2 = null;
    target.imghub3 = null;
    target.imghub4 = null;
    target.imghub5 = null;
    target.imghub6 = null;
    target.btn_xueyang = null;
    target.wavexueyang = null;
    target.wavexinlv = null;
    target.lin_up_xueyang = null;
    target.lin_draw_xueyang = null;
    target.txxueyang = null;
    target.txxueyangxinlv = null;
    target.tx_xueyang_res = null;
    target.txtiwen = null;
  }
}
