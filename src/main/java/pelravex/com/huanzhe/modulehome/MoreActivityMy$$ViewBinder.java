/*
 * Binds the single title bar view of a MoreActivityMy activity by id in bind, failing if the
 * layout lacks it, and nulls that field in unbind.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class MoreActivityMy$$ViewBinder<T extends pelravex.com.huanzhe.modulehome.MoreActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
  }
}
