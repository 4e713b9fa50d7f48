/*
 * Connects a SickChose activity to its layout. bind looks up each required view by resource id in
 * the source and stores the seven dise_hub image views and the title bar in the activity's fields.
 * It also attaches click listeners to seven lin_ rows, each of which calls one toggle method on
 * the activity. unbind clears only the stored fields. bind must run before any of these fields is
 * used.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class SickChose$$ViewBinder<T extends SickChose> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that goes into the failure message if the id is missing
    // from the layout, so a layout without one of these ids fails here at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.dise_hub1, "field 'hub1'");
    // castView converts the found view to the field's declared type: ImageView for the hubs and
    // EaseTitleBar for titleBar.
    target.hub1 = finder.castView(view, R.id.dise_hub1, "field 'hub1'");
    view = finder.findRequiredView(source, R.id.dise_hub2, "field 'hub2'");
    target.hub2 = finder.castView(view, R.id.dise_hub2, "field 'hub2'");
    view = finder.findRequiredView(source, R.id.dise_hub3, "field 'hub3'");
    target.hub3 = finder.castView(view, R.id.dise_hub3, "field 'hub3'");
    view = finder.findRequiredView(source, R.id.dise_hub4, "field 'hub4'");
    target.hub4 = finder.castView(view, R.id.dise_hub4, "field 'hub4'");
    view = finder.findRequiredView(source, R.id.dise_hub5, "field 'hub5'");
    target.hub5 = finder.castView(view, R.id.dise_hub5, "field 'hub5'");
    view = finder.findRequiredView(source, R.id.dise_hub6, "field 'hub6'");
    target.hub6 = finder.castView(view, R.id.dise_hub6, "field 'hub6'");
    view = finder.findRequiredView(source, R.id.dise_hub7, "field 'hub7'");
    target.hub7 = finder.castView(view, R.id.dise_hub7, "field 'hub7'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // Row views are looked up only to attach a listener and are not kept. Each listener captures
    // the final target, so a click reaches the activity that was bound.
    view = finder.findRequiredView(source, R.id.lin_gaoxueya, "method 'gaoxueya'");
    // The debouncing listener drops clicks that come in rapid succession, so a quick double tap
    // does not toggle a selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gaoxueya();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_manzufei, "method 'manzufei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manzufei();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_xiaochuan, "method 'xiaochuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaochuan();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_tangniao, "method 'tangniao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tangniao();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_heart, "method 'heart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_huxizanting, "method 'zanting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanting();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_other, "method 'other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
  }

  /**
   * Only the eight view fields are reset here. The listeners set in bind stay on their views and
   * still refer to the target.
   */
  @Override public void unbind(T target) {
    target.hub1 = null;
    target.hub2 = null;
    target.hub3 = null;
    target.hub4 = null;
    target.hub5 = null;
    target.hub6 = null;
    target.hub7 = null;
    target.titleBar = null;
  }
}
