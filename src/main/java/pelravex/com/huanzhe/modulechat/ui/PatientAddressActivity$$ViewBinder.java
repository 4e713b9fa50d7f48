/*
 * Connects a PatientAddressActivity to its inflated layout. bind finds each required view by
 * resource id, casts it into the matching target field, and attaches click listeners that forward
 * taps to the activity's shi, xian, xiang, cun, save, sure, cancle and c methods. unbind sets the
 * view fields back to null. bind must therefore run before the activity touches any of these
 * fields.
 */
package pelravex.com.huanzhe.modulechat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class PatientAddressActivity$$ViewBinder<T extends PatientAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs against source, and each listener captures target. A click after unbind
   * therefore still calls into the same activity object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so every view listed here must exist in the layout. castView then converts the view
    // to the declared field type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.sheng_tx, "field 'sheng_tx'");
    target.sheng_tx = finder.castView(view, R.id.sheng_tx, "field 'sheng_tx'");
    view = finder.findRequiredView(source, R.id.shi_tx, "field 'shi_tx'");
    target.shi_tx = finder.castView(view, R.id.shi_tx, "field 'shi_tx'");
    view = finder.findRequiredView(source, R.id.xian_tx, "field 'xian_tx'");
    target.xian_tx = finder.castView(view, R.id.xian_tx, "field 'xian_tx'");
    view = finder.findRequiredView(source, R.id.xiang_tx, "field 'xiang_tx'");
    target.xiang_tx = finder.castView(view, R.id.xiang_tx, "field 'xiang_tx'");
    view = finder.findRequiredView(source, R.id.cun_tx, "field 'cun_tx'");
    target.cun_tx = finder.castView(view, R.id.cun_tx, "field 'cun_tx'");
    view = finder.findRequiredView(source, R.id.lin_sheng, "field 'lin_sheng'");
    target.lin_sheng = finder.castView(view, R.id.lin_sheng, "field 'lin_sheng'");
    view = finder.findRequiredView(source, R.id.address_check, "field 'address_check'");
    target.address_check = finder.castView(view, R.id.address_check, "field 'address_check'");
    // The four level rows from lin_shi to lin_cun are both stored in a field and made clickable,
    // so the description names both uses for error messages.
    view = finder.findRequiredView(source, R.id.lin_shi, "field 'lin_shi' and method 'shi'");
    target.lin_shi = finder.castView(view, R.id.lin_shi, "field 'lin_shi'");
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shi();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xian, "field 'lin_xian' and method 'xian'");
    target.lin_xian = finder.castView(view, R.id.lin_xian, "field 'lin_xian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.xian();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xiang, "field 'lin_xiang' and method 'xiang'");
    target.lin_xiang = finder.castView(view, R.id.lin_xiang, "field 'lin_xiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.xiang();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_cun, "field 'lin_cun' and method 'cun'");
    target.lin_cun = finder.castView(view, R.id.lin_cun, "field 'lin_cun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cun();
      }
    });
    view = finder.findRequiredView(source, R.id.address_listview, "field 'address_listview'");
    target.address_listview = finder.castView(view, R.id.address_listview, "field 'address_listview'");
    // The field tv_titlr is bound to the id listiview_title; the two names differ, so both must
    // change together.
    view = finder.findRequiredView(source, R.id.listiview_title, "field 'tv_titlr'");
    target.tv_titlr = finder.castView(view, R.id.listiview_title, "field 'tv_titlr'");
    // right_layout, address_sure, address_cancle and view_help get click handlers but no field, so
    // the activity never holds these views.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.address_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure();
      }
    });
    view = finder.findRequiredView(source, R.id.address_cancle, "method 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.view_help, "method 'c'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.c();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners added in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.sheng_tx = null;
    target.shi_tx = null;
    target.xian_tx = null;
    target.xiang_tx = null;
    target.cun_tx = null;
    target.lin_sheng = null;
    target.address_check = null;
    target.lin_shi = null;
    target.lin_xian = null;
    target.lin_xiang = null;
    target.lin_cun = null;
    target.address_listview = null;
    target.tv_titlr = null;
  }
}
