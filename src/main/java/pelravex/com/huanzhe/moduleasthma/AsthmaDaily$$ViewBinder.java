/*
 * Connects the AsthmaDaily screen's views and click handlers to the activity. bind looks up each
 * required view in the source, casts it, and stores it in the matching field of the target. It
 * also attaches debouncing click listeners that call getdate, set and save on the target. unbind
 * only clears the stored view fields; the listeners stay on their views.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyRadioGroup;

public class AsthmaDaily$$ViewBinder<T extends pelravex.com.huanzhe.moduleasthma.AsthmaDaily> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails when the id is missing from the layout. The
        // description string is used in that error message.
        view = finder.findRequiredView(source, R.id.tx_fengliu, "field 'txfengliu'");
        target.txfengliu = (TextView) finder.castView(view, R.id.tx_fengliu, "field 'txfengliu'");
        // The same tx_date view is used twice: it is stored as txdate, then given a click listener
        // that opens the date picker.
        view = finder.findRequiredView(source, R.id.tx_date, "field 'txdate' and method 'getdate'");
        target.txdate = (TextView) finder.castView(view, R.id.tx_date, "field 'txdate'");
        // The debouncing listener ignores a click that arrives right after another one, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getdate();
            }
        });
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.radio1, "field 'radioGroup1'");
        target.radioGroup1 = (MyRadioGroup) finder.castView(view, R.id.radio1, "field 'radioGroup1'");
        view = finder.findRequiredView(source, R.id.radio2, "field 'radioGroup2'");
        target.radioGroup2 = (RadioGroup) finder.castView(view, R.id.radio2, "field 'radioGroup2'");
        view = finder.findRequiredView(source, R.id.ed_input, "field 'input'");
        target.input = (EditText) finder.castView(view, R.id.ed_input, "field 'input'");
        // lin_set and save get click handlers only, with no field in the target.
        view = finder.findRequiredView(source, R.id.lin_set, "method 'set'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.set();
            }
        });
        view = finder.findRequiredView(source, R.id.save, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners are not removed from the
        // views.
        target.txfengliu = null;
        target.txdate = null;
        target.titleBar = null;
        target.radioGroup1 = null;
        target.radioGroup2 = null;
        target.input = null;
    }
}
