/*
 * Connects TestStep1ActivityMy's annotated fields to the views in its layout and wires the
 * next-step button to its next() method. bind looks up each id in source, casts the view to the
 * field's declared type and stores it on the target. unbind clears those same six fields so the
 * activity stops holding the views.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class TestStep1ActivityMy$$ViewBinder<T extends TestStep1ActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is absent, so
    // every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.scroll_chose, "field 'content'");
    target.content = finder.castView(view, R.id.scroll_chose, "field 'content'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tips'");
    target.tips = finder.castView(view, R.id.tx_title, "field 'tips'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tips1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tips3, "field 'tips3'");
    target.tips3 = finder.castView(view, R.id.tips3, "field 'tips3'");
    // No field is bound for this button; its view is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'next'");
    // The debouncing listener drops repeat taps that arrive before it re-arms, so a quick double
    // tap calls next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.tips = null;
    target.titleBar = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tips3 = null;
  }
}
