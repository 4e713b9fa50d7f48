/*
 * Connects the result screen's four annotated fields to its layout. bind finds the title bar, tip
 * text, value text and time text by resource id and casts each into the target activity, and
 * unbind sets all four back to null. findRequiredView fails at bind time when an id is absent from
 * the inflated layout.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class XuetangRes$$ViewBinder<T extends XuetangRes> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_xuetang_tip, "field 'xuetangtip'");
    target.xuetangtip = finder.castView(view, R.id.tx_xuetang_tip, "field 'xuetangtip'");
    view = finder.findRequiredView(source, R.id.tx_xuetang_value, "field 'xuetangvalue'");
    target.xuetangvalue = finder.castView(view, R.id.tx_xuetang_value, "field 'xuetangvalue'");
    view = finder.findRequiredView(source, R.id.tx_xuetang_time, "field 'xuetangtime'");
    target.xuetangtime = finder.castView(view, R.id.tx_xuetang_time, "field 'xuetangtime'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.xuetangtip = null;
    target.xuetangvalue = null;
    target.xuetangtime = null;
  }
}
