/*
 * Fills the activity's two bound fields from its layout. bind looks up each id through the Finder,
 * which fails when the view is absent, and casts the view into the field's type.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class ShenghuaHistoryActivity$$ViewBinder<T extends ShenghuaHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    /**
     * unbind sets both fields back to null, so the views are not held after unbinding.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.listView = null;
    }
}
