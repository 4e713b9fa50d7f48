/*
 * Butter Knife binder that copies eight views from a FriendMsgAdapter row into the Holder's fields
 * and clears them again. bind looks up each view by id and casts it to the field's declared type.
 * unbind sets every field back to null.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.view.View;

import butterknife.ButterKnife;

import com.netease.nim.uikit.R;

// Generated code from Butter Knife. Do not modify!
public class FriendMsgAdapter$Holder$$ViewBinder<T extends pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.FriendMsgAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so the inflated
    // row must contain every id bound here. The avatar id comes from the UI kit's R class while
    // the rest come from the app's, matching the Holder's @Bind annotations.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.name, "field 'txnickname'");
    target.txnickname = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.name, "field 'txnickname'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.tx_isdoc, "field 'txisdoc'");
    target.txisdoc = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.tx_isdoc, "field 'txisdoc'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.tx_reason, "field 'txreason'");
    target.txreason = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.tx_reason, "field 'txreason'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.btag_friend, "field 'btnagree'");
    target.btnagree = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.btag_friend, "field 'btnagree'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.btre_friend, "field 'btnre'");
    target.btnre = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.btre_friend, "field 'btnre'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.lin_btn, "field 'linbtn'");
    target.linbtn = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.lin_btn, "field 'linbtn'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.tx_state, "field 'txstate'");
    target.txstate = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.tx_state, "field 'txstate'");
  }

  /**
   * After unbind, the Holder no longer references any of its row's views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.txnickname = null;
    target.txisdoc = null;
    target.txreason = null;
    target.btnagree = null;
    target.btnre = null;
    target.linbtn = null;
    target.txstate = null;
  }
}
