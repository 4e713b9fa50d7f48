/*
 * Finds each view of one list row by its resource id and stores it in the matching field of a
 * FeigongnengAdapter.Holder, then clears those fields again in unbind. ButterKnife.bind on a
 * Holder reaches bind here, and unbind nulls the same seventeen fields that bind fills. A field
 * added to the holder therefore needs a line in both methods.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

/**
 * Generic over T so the same binder also serves subclasses of Holder; it keeps no state of its
 * own, so one instance can bind any number of rows.
 */
public class FeigongnengAdapter$Holder$$ViewBinder<T extends FeigongnengAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed to ButterKnife.bind. Each pair of calls first finds a view by
     * id, failing with the quoted field name if the layout lacks it. It then casts that view to
     * the field's declared type, so a layout whose view has another type fails here rather than
     * later in getView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'");
        target.tv_high = finder.castView(view, R.id.tv_high, "field 'tv_high'");
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
        target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
        view = finder.findRequiredView(source, R.id.tv_pef_num, "field 'tv_pef_num'");
        target.tv_pef_num = finder.castView(view, R.id.tv_pef_num, "field 'tv_pef_num'");
        view = finder.findRequiredView(source, R.id.tv_pef_percent, "field 'tv_pef_percent'");
        target.tv_pef_percent = finder.castView(view, R.id.tv_pef_percent, "field 'tv_pef_percent'");
        view = finder.findRequiredView(source, R.id.tv_pef_result, "field 'tv_pef_result'");
        target.tv_pef_result = finder.castView(view, R.id.tv_pef_result, "field 'tv_pef_result'");
        view = finder.findRequiredView(source, R.id.tv_fev1_num, "field 'tv_fev1_num'");
        target.tv_fev1_num = finder.castView(view, R.id.tv_fev1_num, "field 'tv_fev1_num'");
        view = finder.findRequiredView(source, R.id.tv_fev1_percent, "field 'tv_fev1_percent'");
        target.tv_fev1_percent = finder.castView(view, R.id.tv_fev1_percent, "field 'tv_fev1_percent'");
        view = finder.findRequiredView(source, R.id.tv_fev1_result, "field 'tv_fev1_result'");
        target.tv_fev1_result = finder.castView(view, R.id.tv_fev1_result, "field 'tv_fev1_result'");
        view = finder.findRequiredView(source, R.id.tv_fvc_num, "field 'tv_fvc_num'");
        target.tv_fvc_num = finder.castView(view, R.id.tv_fvc_num, "field 'tv_fvc_num'");
        view = finder.findRequiredView(source, R.id.tv_fvc_percent, "field 'tv_fvc_percent'");
        target.tv_fvc_percent = finder.castView(view, R.id.tv_fvc_percent, "field 'tv_fvc_percent'");
        view = finder.findRequiredView(source, R.id.tv_fvc_result, "field 'tv_fvc_result'");
        target.tv_fvc_result = finder.castView(view, R.id.tv_fvc_result, "field 'tv_fvc_result'");
        // The title is bound as a RelativeLayout and the detail block as a LinearLayout; the
        // adapter puts the tap listener on the first and shows or hides the second.
        view = finder.findRequiredView(source, R.id.rl_feigongneng_title, "field 'rl_feigongneng_title'");
        target.rl_feigongneng_title = finder.castView(view, R.id.rl_feigongneng_title, "field 'rl_feigongneng_title'");
        view = finder.findRequiredView(source, R.id.item_feigongneng_his_content, "field 'item_feigongneng_his_content'");
        target.item_feigongneng_his_content = finder.castView(view, R.id.item_feigongneng_his_content, "field 'item_feigongneng_his_content'");
    }

    /**
     * Drops every view reference set by bind, so the holder no longer holds on to the row's views;
     * any use of these fields afterwards throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.iv_arrow = null;
        target.tv_time = null;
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
        target.rl_feigongneng_title = null;
        target.item_feigongneng_his_content = null;
    }
}
