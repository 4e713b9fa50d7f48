/*
 * Connects an AutoSys_Upload activity to its layout: bind looks up four required views by id,
 * casts each into the matching field of the target, and gives the rotating image a click listener
 * that calls target.upload(); unbind sets those fields back to null.
 */
package pelravex.com.huanzhe.module_autosys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class AutoSys_Upload$$ViewBinder<T extends AutoSys_Upload> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_noupload, "field 'txnoup'");
    target.txnoup = finder.castView(view, R.id.tx_noupload, "field 'txnoup'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
    // The image is both a field and the click trigger, so after the lookup it is cast into its
    // field and then given the listener. The debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.image_rotate, "field 'image_rotate' and method 'upload'");
    target.image_rotate = finder.castView(view, R.id.image_rotate, "field 'image_rotate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upload();
      }
    });
  }

  /**
   * Clears the four view references, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.txnoup = null;
    target.btn_upload = null;
    target.image_rotate = null;
  }
}
