/*
 * Connects WalkHistory's title bar and list view fields to their views by id. It fails with the
 * quoted field name if either id is missing, and unbind clears both fields.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class WalkHistory$$ViewBinder<T extends WalkHistory> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.list_walk_history, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_walk_history, "field 'listView'");
    }

    /**
     * Clearing both fields releases the views. This binder attaches no listeners.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.listView = null;
    }
}
