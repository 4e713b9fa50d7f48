/*
 * Binds a WalkResult screen's views into its fields by resource id and sends clicks on the history
 * button to gohistory. bind looks up and casts four views. unbind clears the same four fields. The
 * description strings name the field or method each lookup serves, for use when a required view
 * cannot be found.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class WalkResult$$ViewBinder<T extends WalkResult> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_walk_level, "field 'tx_level'");
        target.tx_level = finder.castView(view, R.id.tx_walk_level, "field 'tx_level'");
        view = finder.findRequiredView(source, R.id.tx_result, "field 'tx_result'");
        target.tx_result = finder.castView(view, R.id.tx_result, "field 'tx_result'");
        // One lookup serves both the history field and the click binding, so the listener is
        // attached to the same view stored in the field.
        view = finder.findRequiredView(source, R.id.btn_see_history, "field 'history' and method 'gohistory'");
        target.history = finder.castView(view, R.id.btn_see_history, "field 'history'");
        // The debouncing listener lets only one click through when several arrive in quick
        // succession, so one tap opens one history screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gohistory();
            }
        });
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind set is cleared here, so the activity holds no views after
        // teardown.
        target.tx_level = null;
        target.tx_result = null;
        target.history = null;
        target.titleBar = null;
    }
}
