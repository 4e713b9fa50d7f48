/*
 * Binds DocTimeActivity's title bar, list and save button to its fields and sends debounced clicks
 * on the save button to save(); unbind clears the three field references.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class DocTimeActivity$$ViewBinder<T extends DocTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The save button is looked up once and used both as the field and as the click target.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.btn_save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
  }

  /**
   * The save listener set in bind stays on the button after unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listview = null;
    target.save = null;
  }
}
