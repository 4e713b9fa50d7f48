/*
 * Binds MyDeviceActivity to its layout with ButterKnife. id_bang_ding goes into the status text
 * field, and taps on left_layout and bang_ding_device call back and jump through listeners that
 * ignore rapid repeat taps. unbind clears only the text field.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class MyDeviceActivity$$ViewBinder<T extends MyDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_bang_ding, "field 'id_bang_ding'");
        target.id_bang_ding = finder.castView(view, R.id.id_bang_ding, "field 'id_bang_ding'");
        // All three ids are required, so a layout missing any of them makes bind throw.
        view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.bang_ding_device, "method 'jump'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.jump();
            }
        });
    }

    @Override public void unbind(T target) {
        target.id_bang_ding = null;
    }
}
