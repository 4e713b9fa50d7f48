/*
 * Binds the eight views that HealthPinggu reads in onCreate, looking each one up by id in the
 * source and casting it into the matching field, then clears those fields again on unbind. bind
 * has to run before the activity touches any of these fields, because they are null until then.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class HealthPinggu$$ViewBinder<T extends HealthPinggu> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view, with the quoted description naming the field in the error
   * raised if that id is absent from the layout, then casts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.img_pinggu_6fenzhong, "field 'img6fenzhong'");
    target.img6fenzhong = finder.castView(view, R.id.img_pinggu_6fenzhong, "field 'img6fenzhong'");
    view = finder.findRequiredView(source, R.id.img_pinggu_bmi, "field 'imgbmi'");
    target.imgbmi = finder.castView(view, R.id.img_pinggu_bmi, "field 'imgbmi'");
    view = finder.findRequiredView(source, R.id.img_pinggu_manzufei, "field 'imgmanzu'");
    target.imgmanzu = finder.castView(view, R.id.img_pinggu_manzufei, "field 'imgmanzu'");
    view = finder.findRequiredView(source, R.id.img_pinggu_xinzang, "field 'imgxinzang'");
    target.imgxinzang = finder.castView(view, R.id.img_pinggu_xinzang, "field 'imgxinzang'");
    view = finder.findRequiredView(source, R.id.img_pinggu_shuimian, "field 'imgshuimian'");
    target.imgshuimian = finder.castView(view, R.id.img_pinggu_shuimian, "field 'imgshuimian'");
    view = finder.findRequiredView(source, R.id.img_pinggu_xiaochuanrizhi, "field 'imgxiaochuanrizhi'");
    target.imgxiaochuanrizhi = finder.castView(view, R.id.img_pinggu_xiaochuanrizhi, "field 'imgxiaochuanrizhi'");
    view = finder.findRequiredView(source, R.id.img_pinggu_xiaochuan, "field 'imgxiaochuan'");
    target.imgxiaochuan = finder.castView(view, R.id.img_pinggu_xiaochuan, "field 'imgxiaochuan'");
  }

  /**
   * Only drops the references; the click listeners the activity attached stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.img6fenzhong = null;
    target.imgbmi = null;
    target.imgmanzu = null;
    target.imgxinzang = null;
    target.imgshuimian = null;
    target.imgxiaochuanrizhi = null;
    target.imgxiaochuan = null;
  }
}
