/*
 * Connects EntryXueyang's view fields to the views in its layout, wires the save button, and later
 * clears those fields again. bind looks up each required view by id in source, casts it to the
 * field's declared type and stores it on target. The button's listener forwards each click to
 * target.sa(). unbind sets the same eighteen fields back to null, so bind and unbind must be kept
 * in step whenever a field is added or removed.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

/**
 * T is bounded by EntryXueyang so that the fields written below are reachable on the target.
 */
public class EntryXueyang$$ViewBinder<T extends EntryXueyang> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, such as the activity or a view. The string passed with
   * each id only names the field, and the method where there is one, for the error raised when a
   * lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent, so every view listed here
    // must exist in the target's layout. castView then checks the view against the field type, so
    // a mismatched view fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.lin_value, "field 'lin_value'");
    target.lin_value = finder.castView(view, R.id.lin_value, "field 'lin_value'");
    view = finder.findRequiredView(source, R.id.lin_step, "field 'lin_step'");
    target.lin_step = finder.castView(view, R.id.lin_step, "field 'lin_step'");
    view = finder.findRequiredView(source, R.id.slider, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.slider, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.img_step1, "field 'imgstep1'");
    target.imgstep1 = finder.castView(view, R.id.img_step1, "field 'imgstep1'");
    view = finder.findRequiredView(source, R.id.img_step2, "field 'imgstep2'");
    target.imgstep2 = finder.castView(view, R.id.img_step2, "field 'imgstep2'");
    view = finder.findRequiredView(source, R.id.img_step3, "field 'imgstep3'");
    target.imgstep3 = finder.castView(view, R.id.img_step3, "field 'imgstep3'");
    view = finder.findRequiredView(source, R.id.img_step4, "field 'imgstep4'");
    target.imgstep4 = finder.castView(view, R.id.img_step4, "field 'imgstep4'");
    view = finder.findRequiredView(source, R.id.img_arr_step1, "field 'imgarrstep1'");
    target.imgarrstep1 = finder.castView(view, R.id.img_arr_step1, "field 'imgarrstep1'");
    view = finder.findRequiredView(source, R.id.img_arr_step2, "field 'imgarrstep2'");
    target.imgarrstep2 = finder.castView(view, R.id.img_arr_step2, "field 'imgarrstep2'");
    view = finder.findRequiredView(source, R.id.img_arr_step3, "field 'imgarrstep3'");
    target.imgarrstep3 = finder.castView(view, R.id.img_arr_step3, "field 'imgarrstep3'");
    view = finder.findRequiredView(source, R.id.text_step1, "field 'textstep1'");
    target.textstep1 = finder.castView(view, R.id.text_step1, "field 'textstep1'");
    view = finder.findRequiredView(source, R.id.text_step2, "field 'textstep2'");
    target.textstep2 = finder.castView(view, R.id.text_step2, "field 'textstep2'");
    view = finder.findRequiredView(source, R.id.text_step3, "field 'textstep3'");
    target.textstep3 = finder.castView(view, R.id.text_step3, "field 'textstep3'");
    view = finder.findRequiredView(source, R.id.text_step4, "field 'textstep4'");
    target.textstep4 = finder.castView(view, R.id.text_step4, "field 'textstep4'");
    view = finder.findRequiredView(source, R.id.waveLoadingView, "field 'mWaveLoadingView'");
    target.mWaveLoadingView = finder.castView(view, R.id.waveLoadingView, "field 'mWaveLoadingView'");
    view = finder.findRequiredView(source, R.id.waveLoadingView2, "field 'mWaveLoadingView2'");
    target.mWaveLoadingView2 = finder.castView(view, R.id.waveLoadingView2, "field 'mWaveLoadingView2'");
    // The description names both the field and the method because this one view is used twice: it
    // is stored in btn_save and also given the click listener below.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'sa'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call sa() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sa();
      }
    });
  }

  /**
   * Clears the same fields that bind set, in the same order, so the activity stops holding its
   * views. The click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.lin_value = null;
    target.lin_step = null;
    target.viewPager = null;
    target.titleBar = null;
    target.imgstep1 = null;
    target.imgstep2 = null;
    target.imgstep3 = null;
    target.imgstep4 = null;
    target.imgarrstep1 = null;
    target.imgarrstep2 = null;
    target.imgarrstep3 = null;
    target.textstep1 = null;
    target.textstep2 = null;
    target.textstep3 = null;
    target.textstep4 = null;
    target.mWaveLoadingView = null;
    target.mWaveLoadingView2 = null;
    target.btn_save = null;
  }
}
