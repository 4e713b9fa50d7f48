/*
 * Binds the search result row holder: five views are looked up by id and stored on the holder, and
 * unbind clears the same five. The avatar id comes from the imported uikit R and the rest from the
 * patient app's R, so the row layout must contain ids from both. A missing view makes
 * findRequiredView throw, naming the field.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.R;

public class SearchAdapter$Holder$$ViewBinder<T extends pelravex.com.huanzhe.modulechat.adapter.SearchAdapter.Holder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.keshi, "field 'keshi'");
    target.keshi = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.keshi, "field 'keshi'");
    // The id is name but the holder field is nickname; the message string carries the field name.
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.name, "field 'nickname'");
    target.nickname = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.name, "field 'nickname'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.avatar_container, "field 'avatar_container'");
    target.avatar_container = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.avatar_container, "field 'avatar_container'");
    view = finder.findRequiredView(source, com.galdeno.phms.jkpt.patient.R.id.yiyuan_keshi, "field 'yiyuan_keshi'");
    target.yiyuan_keshi = finder.castView(view, com.galdeno.phms.jkpt.patient.R.id.yiyuan_keshi, "field 'yiyuan_keshi'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.keshi = null;
    target.nickname = null;
    target.avatar_container = null;
    target.yiyuan_keshi = null;
  }
}
