/*
 * Connects WalkActivityMy's seven fields to the views of its layout. It sends clicks on three of
 * them, the submit button, the video row and the start button, to gosubmit, govideo and gostart.
 * Each required lookup fails with an error naming the quoted field if its id is missing from the
 * layout, and unbind nulls the same seven fields.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class WalkActivityMy$$ViewBinder<T extends WalkActivityMy> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'gosubmit'");
        target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
        // Each click listener here debounces: it ignores a click that arrives before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gosubmit();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_video, "field 'video' and method 'govideo'");
        target.video = finder.castView(view, R.id.lin_video, "field 'video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.govideo();
            }
        });
        // gostart toggles between starting and stopping the walk, so one handled click per tap
        // keeps the toggle in step with what the user sees.
        view = finder.findRequiredView(source, R.id.btn_start, "field 'start' and method 'gostart'");
        target.start = finder.castView(view, R.id.btn_start, "field 'start'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gostart();
            }
        });
        // The remaining three views get no listeners. The activity reads the distance from ed_met
        // and writes the countdown and prompts into time and hub.
        view = finder.findRequiredView(source, R.id.ed_met, "field 'ed_met'");
        target.ed_met = finder.castView(view, R.id.ed_met, "field 'ed_met'");
        view = finder.findRequiredView(source, R.id.tx_time, "field 'time'");
        target.time = finder.castView(view, R.id.tx_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.tx_hub, "field 'hub'");
        target.hub = finder.castView(view, R.id.tx_hub, "field 'hub'");
    }

    /**
     * Clearing the fields drops the activity's references to its views. The listeners attached in
     * bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.submit = null;
        target.video = null;
        target.start = null;
        target.ed_met = null;
        target.time = null;
        target.hub = null;
    }
}
