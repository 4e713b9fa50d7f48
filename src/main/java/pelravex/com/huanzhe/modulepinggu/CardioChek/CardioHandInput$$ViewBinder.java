/*
 * Wires the CardioHandInput screen's views and click handlers at runtime. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target. It then attaches click listeners that forward to the target's cTime, chosechild and
 * saveData methods. unbind later clears the nine stored view fields. Three of the ids come from
 * the uikit R class rather than the app's own, matching how the target declares those fields.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pelravex.com.huanzhe.widget.MyRadioGroup;

public class CardioHandInput$$ViewBinder<T extends CardioHandInput> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id below must exist in the layout the target has set. findRequiredView throws when one
   * is missing, and the quoted text names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_shenghua_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_shenghua_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_jiance_name, "field 'txname'");
    target.txname = finder.castView(view, R.id.tx_jiance_name, "field 'txname'");
    view = finder.findRequiredView(source, R.id.ed_input, "field 'input'");
    target.input = finder.castView(view, R.id.ed_input, "field 'input'");
    view = finder.findRequiredView(source, R.id.lin_for_xuetang, "field 'linforxuetang'");
    target.linforxuetang = finder.castView(view, R.id.lin_for_xuetang, "field 'linforxuetang'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio1, "field 'radioGroup'");
    // These three lookups use uikit resource ids. The panel they bind stays hidden unless the
    // activity makes it visible.
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
    target.piliang = finder.castView(view, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
    target.nick = finder.castView(view, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
    // The clickable views are not kept on the target; only their listeners hold them.
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls the method once.
    view = finder.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cTime();
      }
    });
    view = finder.findRequiredView(source, R.id.jiance_sort_lin, "method 'chosechild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chosechild();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  /**
   * Only the view fields are nulled here. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.time = null;
    target.titleBar = null;
    target.txname = null;
    target.input = null;
    target.linforxuetang = null;
    target.radioGroup = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;
  }
}
