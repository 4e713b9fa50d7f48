/*
 * Binds the view with id R.id.title to the activity's titlbar field as an EaseTitleBar, and unbind
 * sets that field back to null. findRequiredView fails when the id is absent, so bind must run
 * after the layout is set.
 */
package pelravex.com.huanzhe.photochosemodule.demo;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.ocr.ui.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

public class PhotoChoseActivity$$ViewBinder<T extends PhotoChoseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'titlbar'");
        target.titlbar = (EaseTitleBar) finder.castView(view, R.id.title, "field 'titlbar'");
    }

    @Override
    public void unbind(T target) {
        target.titlbar = null;

    }
}
