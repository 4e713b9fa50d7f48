/*
 * Connects TestStep2ActivityMy's seven annotated fields to views in its layout and routes clicks
 * on btn_next_step to next(). bind finds each id in source, casts the view to the field type and
 * assigns it. unbind nulls the same seven fields, so the activity no longer refers to the views.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class TestStep2ActivityMy$$ViewBinder<T extends TestStep2ActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the id is missing from the
    // layout, so all seven ids must be present.
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tips'");
    target.tips = finder.castView(view, R.id.tx_title, "field 'tips'");
    // One lookup serves both the next field and the click handler, so the cast button and the
    // listener belong to the same view.
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.btn_next_step, "field 'next'");
    // Debounced, so a quick double tap runs next() once rather than opening the third step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.scroll_chose, "field 'content'");
    target.content = finder.castView(view, R.id.scroll_chose, "field 'content'");
    view = finder.findRequiredView(source, R.id.tips1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tips3, "field 'tips3'");
    target.tips3 = finder.castView(view, R.id.tips3, "field 'tips3'");
  }

  @Override public void unbind(T target) {
    target.tips = null;
    target.next = null;
    target.titleBar = null;
    target.content = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tips3 = null;
  }
}
