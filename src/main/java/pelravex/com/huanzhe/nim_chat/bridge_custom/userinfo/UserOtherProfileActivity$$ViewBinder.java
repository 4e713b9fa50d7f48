/*
 * Wires the profile activity's views and click handlers when it binds, and clears the view fields
 * again when it unbinds. bind looks up each view by its resource id through the finder and casts
 * it into the matching field of the target. For the three action buttons and the time row it also
 * attaches a debouncing click listener that calls the target's handler method. Each lookup is
 * required, so a layout missing any of these ids fails during binding instead of leaving a null
 * field. The quoted descriptions name the field or method reported in that failure.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class UserOtherProfileActivity$$ViewBinder<T extends UserOtherProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in onCreate after setContentView, so every id must already exist in
   * the inflated layout; source is the root the finder searches.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.user_head_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.user_head_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'txnick'");
    target.txnick = finder.castView(view, R.id.user_nickname, "field 'txnick'");
    view = finder.findRequiredView(source, R.id.tx_isdoc, "field 'txisdoc'");
    target.txisdoc = finder.castView(view, R.id.tx_isdoc, "field 'txisdoc'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'txsex'");
    target.txsex = finder.castView(view, R.id.user_sex, "field 'txsex'");
    view = finder.findRequiredView(source, R.id.lin_is_doc, "field 'lindoc'");
    target.lindoc = finder.castView(view, R.id.lin_is_doc, "field 'lindoc'");
    view = finder.findRequiredView(source, R.id.user_hos, "field 'txhos'");
    target.txhos = finder.castView(view, R.id.user_hos, "field 'txhos'");
    view = finder.findRequiredView(source, R.id.user_home, "field 'txhome'");
    target.txhome = finder.castView(view, R.id.user_home, "field 'txhome'");
    view = finder.findRequiredView(source, R.id.user_levle, "field 'txlevle'");
    target.txlevle = finder.castView(view, R.id.user_levle, "field 'txlevle'");
    view = finder.findRequiredView(source, R.id.doc_time, "field 'txtime'");
    target.txtime = finder.castView(view, R.id.doc_time, "field 'txtime'");
    // The message button both fills a field and gets a click handler, so its description names
    // both; the debouncing listener ignores rapid repeat taps before calling msgfri.
    view = finder.findRequiredView(source, R.id.btn_msg_con, "field 'btn_msg' and method 'msgfri'");
    target.btn_msg = finder.castView(view, R.id.btn_msg_con, "field 'btn_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.msgfri();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_con, "field 'btn_add' and method 'addfri'");
    target.btn_add = finder.castView(view, R.id.btn_add_con, "field 'btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addfri();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dele_con, "field 'btn_delete' and method 'delefri'");
    target.btn_delete = finder.castView(view, R.id.btn_dele_con, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delefri();
      }
    });
    view = finder.findRequiredView(source, R.id.mydoc_icon, "field 'docicon'");
    target.docicon = finder.castView(view, R.id.mydoc_icon, "field 'docicon'");
    // The time row is bound only for its click handler, so no field is assigned and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_user_time, "method 'goUserTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goUserTime();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned; the click listeners set on the views stay attached to
   * those views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.avatar = null;
    target.txnick = null;
    target.txisdoc = null;
    target.txsex = null;
    target.lindoc = null;
    target.txhos = null;
    target.txhome = null;
    target.txlevle = null;
    target.txtime = null;
    target.btn_msg = null;
    target.btn_add = null;
    target.btn_delete = null;
    target.docicon = null;
  }
}
