/*
 * Binds AddSickActivity's views and click handler. bind looks up the title bar, photo grid and
 * text field by id, casts them into the target's fields and wires the upload button to upLoad.
 * unbind clears those three fields again.
 */
package pelravex.com.huanzhe.sickmodule;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyGridView;

public class AddSickActivity$$ViewBinder<T extends AddSickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.photo_grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ed_sick, "field 'edsick'");
    target.edsick = finder.castView(view, R.id.ed_sick, "field 'edsick'");
    // The upload button is looked up only to attach the listener and is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'upLoad'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.upLoad();
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.gridView = null;
    target.edsick = null;
  }
}
