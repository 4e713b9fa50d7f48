/*
 * Binds the person search row holder, looking up the avatar, unread badge, name and doctor label
 * by id and storing them on the holder; unbind clears all four. The avatar id is from the imported
 * uikit R and the other three from the patient app's R. A missing view makes findRequiredView
 * throw, naming the field.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.R;

public class SearchPersonAdapter$Holder$$ViewBinder<T extends pelravex.com.huanzhe.modulechat.adapter.SearchPersonAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The badge view is stored in the field tip.
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.unread_msg_number, "field 'tip'");
    target.tip = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.unread_msg_number, "field 'tip'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.name, "field 'nickname'");
    target.nickname = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.name, "field 'nickname'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.tx_isdoc, "field 'isdoc'");
    target.isdoc = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.tx_isdoc, "field 'isdoc'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.tip = null;
    target.nickname = null;
    target.isdoc = null;
  }
}
