/*
 * Binds the view with id R.id.title_bar to the activity's titleBar field as an EaseTitleBar, and
 * unbind sets that field back to null. findRequiredView fails when that id is missing, so the
 * layout must be set before bind runs.
 */
package pelravex.com.huanzhe.photochosemodule.demo;

import android.view.View;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;

    }
}
