/*
 * Binds one row of the physiological-status list: bind finds the label and the check-mark image in
 * a row view, failing if either id is missing, and unbind clears both fields. The activity's
 * viewHolder constructor runs it through ButterKnife.bind(this, view).
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class UserCurrentProfileActivity$ShengliAdapter$viewHolder$$ViewBinder<T extends UserCurrentProfileActivity.ShengliAdapter.viewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shengli_sort, "field 'shengli'");
    target.shengli = finder.castView(view, R.id.shengli_sort, "field 'shengli'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
  }

  @Override
  public void unbind(T target) {
    target.shengli = null;
    target.choose = null;
  }
}
