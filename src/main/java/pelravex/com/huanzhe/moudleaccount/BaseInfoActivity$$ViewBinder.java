/*
 * Connects BaseInfoActivity's views to its fields and click handlers. bind looks up each required
 * view by id in the source, casts it into the target's field, and attaches debounced click
 * listeners that call setAvatar and sure. unbind clears the three view fields so the activity
 * stops referencing them.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseInfoActivity$$ViewBinder<T extends BaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'headAvatar' and method 'setAvatar'");
    target.headAvatar = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'headAvatar'");
    // The profile_image view is both stored in headAvatar and made clickable.
    // DebouncingOnClickListener drops a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAvatar();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ed_nick, "field 'ednick'");
    target.ednick = (EditText) finder.castView(view, R.id.ed_nick, "field 'ednick'");
    // btn_sure is never stored in a field, so only its click handler is wired and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.headAvatar = null;
    target.ednick = null;
  }
}
