/*
 * Connects TestActivityMy's layout views to its fields and sends taps on the btn_sure view to its
 * sure method. bind must run before those fields are read, and unbind clears them afterwards.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class TestActivityMy$$ViewBinder<T extends TestActivityMy> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description, if the id is not found in source.
        // castView then converts the view to the declared type of the target field.
        view = (View) finder.findRequiredView(source, R.id.tx_group,
                "field 'txgroup'");
        target.txgroup = finder.castView(view, R.id.tx_group, "field 'txgroup'");

        view = (View) finder.findRequiredView(source, R.id.tx_level,
                "field 'txlevle'");
        target.txlevle = finder.castView(view, R.id.tx_level, "field 'txlevle'");

        view = (View) finder.findRequiredView(source, R.id.tx_med_tip1,
                "field 'txmed1'");
        target.txmed1 = finder.castView(view, R.id.tx_med_tip1, "field 'txmed1'");

        view = (View) finder.findRequiredView(source, R.id.tx_med_tip2,
                "field 'txmed2'");
        target.txmed2 = finder.castView(view, R.id.tx_med_tip2, "field 'txmed2'");

        view = (View) finder.findRequiredView(source, R.id.title_bar,
                "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");

        view = (View) finder.findRequiredView(source, R.id.btn_sure,
                "method 'sure'");
        // The debouncing listener ignores taps that come right after an accepted one, so a quick
        // double tap does not call sure twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared. The click listener on btn_sure stays attached to its
        // view.
        target.txgroup = null;
        target.txlevle = null;
        target.txmed1 = null;
        target.txmed2 = null;
        target.titleBar = null;
    }
}
