/*
 * Wires an STactivity to its layout. bind stores the title bar and the content container in the
 * target's fields and sends save-button clicks to target.save through a debouncing listener.
 * unbind clears those two fields. Every lookup is required, so a missing view fails during bind.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class STactivity$$ViewBinder<T extends pelravex.com.huanzhe.moudlecopd.STactivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'content'");
    target.content = finder.castView(view, R.id.lin_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * The save button keeps its click listener after unbind; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.content = null;
  }
}
