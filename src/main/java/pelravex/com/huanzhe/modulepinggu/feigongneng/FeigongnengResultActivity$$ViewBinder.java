/*
 * Connects the result activity's view fields to views found in a source, and clears them again.
 * bind must run after the activity's layout has been set, because every lookup is required and a
 * missing view fails the whole bind. unbind sets each field back to null so the activity stops
 * holding the views. The question-mark icon is the only view that gets a click handler, and that
 * handler forwards to the activity's mQuestionMark.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound T lets one binder serve FeigongnengResultActivity or any subclass. It writes the
 * activity's package-private fields directly, which works because it sits in the same package.
 */
public class FeigongnengResultActivity$$ViewBinder <T extends FeigongnengResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair finds the view by id and then casts it
        // to the field's type. The quoted text names the field in any error the finder raises for
        // a missing or mistyped view.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // This description names both the field and the method because this one view feeds both
        // the iv_questionmark field and the click handler below.
        view = finder.findRequiredView(source, R.id.iv_question_mark, "field 'iv_questionmark' and method 'mQuestionMark'");
        target.iv_questionmark = (ImageView) finder.castView(view, R.id.iv_question_mark, "field 'iv_questionmark'");
        // The debouncing listener drops a repeat click that arrives straight after the first, so a
        // fast double tap does not open the explanation screen twice.
        view .setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.mQuestionMark();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'");
        target.tv_high = (TextView) finder.castView(view, R.id.tv_high, "field 'tv_high'");
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
        target.tv_weight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = (TextView) finder.castView(view, R.id.tv_age, "field 'tv_age'");
        view = finder.findRequiredView(source, R.id.tv_pef_num, "field 'tv_pef_num'");
        target.tv_pef_num = (TextView) finder.castView(view, R.id.tv_pef_num, "field 'tv_pef_num'");
        view = finder.findRequiredView(source, R.id.tv_pef_percent, "field 'tv_pef_percent'");
        target.tv_pef_percent = (TextView) finder.castView(view, R.id.tv_pef_percent, "field 'tv_pef_percent'");
        view = finder.findRequiredView(source, R.id.tv_pef_result, "field 'tv_pef_result'");
        target.tv_pef_result = (TextView) finder.castView(view, R.id.tv_pef_result, "field 'tv_pef_result'");
        view = finder.findRequiredView(source, R.id.tv_fev1_num, "field 'tv_fev1_num'");
        target.tv_fev1_num = (TextView) finder.castView(view, R.id.tv_fev1_num, "field 'tv_fev1_num'");
        view = finder.findRequiredView(source, R.id.tv_fev1_percent, "field 'tv_fev1_percent'");
        target.tv_fev1_percent = (TextView) finder.castView(view, R.id.tv_fev1_percent, "field 'tv_fev1_percent'");
        view = finder.findRequiredView(source, R.id.tv_fev1_result, "field 'tv_fev1_result'");
        target.tv_fev1_result = (TextView) finder.castView(view, R.id.tv_fev1_result, "field 'tv_fev1_result'");
        view = finder.findRequiredView(source, R.id.tv_fvc_num, "field 'tv_fvc_num'");
        target.tv_fvc_num = (TextView) finder.castView(view, R.id.tv_fvc_num, "field 'tv_fvc_num'");
        view = finder.findRequiredView(source, R.id.tv_fvc_percent, "field 'tv_fvc_percent'");
        target.tv_fvc_percent = (TextView) finder.castView(view, R.id.tv_fvc_percent, "field 'tv_fvc_percent'");
        view = finder.findRequiredView(source, R.id.tv_fvc_result, "field 'tv_fvc_result'");
        target.tv_fvc_result = (TextView) finder.castView(view, R.id.tv_fvc_result, "field 'tv_fvc_result'");
        // These three ids come from the library's R class rather than the app's R class, matching
        // the activity's @Bind annotations for piliang, avatar and nick.
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
        target.piliang = (LinearLayout) finder.castView(view, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'");
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
        target.avatar = (CircleImageView) finder.castView(view, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'");
        view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
        target.nick = (TextView) finder.castView(view, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'");
    }

    /**
     * Nulls exactly the fields that bind set, so a field added to bind also needs a line here, or
     * the activity keeps a reference to that view.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.iv_questionmark = null;
        target.tv_name = null;
        target.tv_high = null;
        target.tv_weight = null;
        target.tv_age = null;
        target.tv_pef_num = null;
        target.tv_pef_percent = null;
        target.tv_pef_result = null;
        target.tv_fev1_num = null;
        target.tv_fev1_percent = null;
        target.tv_fev1_result = null;
        target.tv_fvc_num = null;
        target.tv_fvc_percent = null;
        target.tv_fvc_result = null;
        target.piliang = null;
        target.avatar = null;
        target.nick = null;
    }

}
