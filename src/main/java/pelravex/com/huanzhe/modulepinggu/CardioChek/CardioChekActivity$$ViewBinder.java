/*
 * Binds the activity's thirteen annotated view fields to the views of its layout, and clears them
 * again on unbind. Each bind step first looks the view up by id, then casts it to the field's
 * type, and stores it on the target. The quoted string names the field, so a lookup or cast error
 * tells which field failed. The order of steps is free, since each field is set on its own. Adding
 * an annotated field to the activity needs a matching pair of lines here and a null line in
 * unbind.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class CardioChekActivity$$ViewBinder<T extends CardioChekActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes every view mandatory, so a layout without any of these ids fails during
   * binding instead of leaving a null field. The single local view is reused for each lookup and
   * is only a holder between the find and the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.slider, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.slider, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.img_step1, "field 'imgstep1'");
    target.imgstep1 = (ImageView) finder.castView(view, R.id.img_step1, "field 'imgstep1'");
    view = (View) finder.findRequiredView(source, R.id.img_step2, "field 'imgstep2'");
    target.imgstep2 = (ImageView) finder.castView(view, R.id.img_step2, "field 'imgstep2'");
    view = (View) finder.findRequiredView(source, R.id.img_step3, "field 'imgstep3'");
    target.imgstep3 = (ImageView) finder.castView(view, R.id.img_step3, "field 'imgstep3'");
    view = (View) finder.findRequiredView(source, R.id.img_step4, "field 'imgstep4'");
    target.imgstep4 = (ImageView) finder.castView(view, R.id.img_step4, "field 'imgstep4'");
    view = (View) finder.findRequiredView(source, R.id.img_arr_step1, "field 'imgarrstep1'");
    target.imgarrstep1 = (ImageView) finder.castView(view, R.id.img_arr_step1, "field 'imgarrstep1'");
    view = (View) finder.findRequiredView(source, R.id.img_arr_step2, "field 'imgarrstep2'");
    target.imgarrstep2 = (ImageView) finder.castView(view, R.id.img_arr_step2, "field 'imgarrstep2'");
    view = (View) finder.findRequiredView(source, R.id.img_arr_step3, "field 'imgarrstep3'");
    target.imgarrstep3 = (ImageView) finder.castView(view, R.id.img_arr_step3, "field 'imgarrstep3'");
    view = (View) finder.findRequiredView(source, R.id.text_step1, "field 'textstep1'");
    target.textstep1 = (TextView) finder.castView(view, R.id.text_step1, "field 'textstep1'");
    view = (View) finder.findRequiredView(source, R.id.text_step2, "field 'textstep2'");
    target.textstep2 = (TextView) finder.castView(view, R.id.text_step2, "field 'textstep2'");
    view = (View) finder.findRequiredView(source, R.id.text_step3, "field 'textstep3'");
    target.textstep3 = (TextView) finder.castView(view, R.id.text_step3, "field 'textstep3'");
    view = (View) finder.findRequiredView(source, R.id.text_step4, "field 'textstep4'");
    target.textstep4 = (TextView) finder.castView(view, R.id.text_step4, "field 'textstep4'");
  }

  /**
   * Nulls the same thirteen fields set in bind, so the target no longer holds references to views
   * of a discarded layout. A field added to bind should also be cleared here.
   */
  @Override public void unbind(T target) {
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
  }
}
