/*
 * Binds the measurement screen's views to its fields and wires four click handlers. It follows the
 * ButterKnife binder pattern for the activity's annotated fields. `bind` runs once per screen with
 * the inflated content as `source`. It looks up twelve required views by id, casts each one to its
 * field type, and attaches debounced click listeners to the measure button and to the height, sex
 * and birth rows. `unbind` clears the same twelve fields. The views themselves and the listeners
 * attached to them are left untouched.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the activity type, so a subclass of `EntryFeigongneng` can reuse the same bindings.
 */
public class EntryFeigongneng$$ViewBinder<T extends EntryFeigongneng> implements ButterKnife.ViewBinder<T> {
    /**
     * Each `findRequiredView` call fails with an error naming the quoted field if the id is
     * missing from `source`. `castView` does the same if the view has the wrong type. Binding
     * therefore stops at the first absent or mistyped view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'tvNickName'");
        target.tvNickName = (TextView) finder.castView(view, R.id.user_nickname, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.user_high, "field 'txhigh'");
        target.txhigh = (TextView) finder.castView(view, R.id.user_high, "field 'txhigh'");
        view = finder.findRequiredView(source, R.id.user_birth, "field 'txbirth'");
        target.txbirth = (TextView) finder.castView(view, R.id.user_birth, "field 'txbirth'");
        view = finder.findRequiredView(source, R.id.user_sex, "field 'tvsex'");
        target.tvsex = (TextView) finder.castView(view, R.id.user_sex, "field 'tvsex'");
        view = finder.findRequiredView(source, R.id.act_entry_feigongneng_btn_measure, "field 'btnMeasure' and method 'measure'");
        target.btnMeasure = (Button) finder.castView(view, R.id.act_entry_feigongneng_btn_measure, "field 'btnMeasure'");
        // The debouncing listener suppresses rapid repeated clicks, so a double tap starts only
        // one measurement attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.measure();
          }
        });
        // These three ids come from the chat UI kit's resource class rather than the app's, so the
        // layout must include views defined there.
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
        target.piliang = (LinearLayout) finder.castView(view, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
        target.avatar = (CircleImageView) finder.castView(view, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
        target.nick = (TextView) finder.castView(view, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
        view = finder.findRequiredView(source, R.id.rl_high, "field 'rl_high' and method 'sethigh'");
        target.rl_high = (RelativeLayout) finder.castView(view, R.id.rl_high, "field 'rl_high'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.sethigh();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'csex'");
        target.rl_sex = (RelativeLayout) finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.csex();
          }
        });
        view = finder.findRequiredView(source, R.id.rl_birth, "field 'rl_birth' and method 'setbirth'");
        target.rl_birth = (RelativeLayout) finder.castView(view, R.id.rl_birth, "field 'rl_birth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.setbirth();
          }
        });
      }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvNickName = null;
    target.txhigh = null;
    target.txbirth = null;
    target.tvsex = null;
    target.btnMeasure = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;
    target.rl_high = null;
    target.rl_sex = null;
    target.rl_birth = null;
  }
}
