/*
 * Binds the sixteen views of BeneCheckActivity's layout to its fields and releases them again.
 * bind looks up each view by resource id in the source and casts it into the field of the same
 * name. unbind sets those same fields back to null. The activity reaches bind through
 * ButterKnife.bind(this) in onCreate, after setContentView.
 */
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by BeneCheckActivity so the assignments below can reach its package-private fields;
 * that access works only because this class sits in the same package.
 */
public class BeneCheckActivity$$ViewBinder<T extends pelravex.com.huanzhe.modulepinggu.beneCheck.BeneCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each pair of lines finds and then casts, so an id
    // missing from the layout stops binding at that field with a ButterKnife error.
    View view;
    // The quoted description is used only in the error message raised when the id is absent or the
    // view has the wrong type, so it names the field that failed.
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
    // These three ids come from the uikit library's R class rather than the app's. The inflated
    // layout must therefore contain views carrying those library ids, or binding fails here.
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
    target.piliang = finder.castView(view, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
    target.nick = finder.castView(view, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
  }

  @Override
  public void unbind(T target) {
    // Each bound field is cleared in the same order as in bind, so the activity holds no view
    // references after unbind. Any use of these fields afterwards sees null.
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
    target.piliang = null;
    target.avatar = null;
    target.nick = null;
  }
}
