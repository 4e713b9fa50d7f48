/*
 * Wires the view fields of a ShenghuaResult activity to the views in its inflated layout, and
 * clears them again. bind looks up each view by resource id and casts it to the field's type.
 * unbind nulls the same six fields, so the activity may only touch them between the two calls.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class ShenghuaResult$$ViewBinder<T extends ShenghuaResult> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is missing from source, ButterKnife fails with an
     * exception whose message quotes the field description. A layout that drops any of these ids
     * therefore breaks the screen at bind time.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tx_shenghua_type, "field 'tx_leixing'");
        target.tx_leixing = finder.castView(view, R.id.tx_shenghua_type, "field 'tx_leixing'");
        view = finder.findRequiredView(source, R.id.tx_shenghua_value, "field 'tx_value'");
        target.tx_value = finder.castView(view, R.id.tx_shenghua_value, "field 'tx_value'");
        view = finder.findRequiredView(source, R.id.tx_shenghua_danwei, "field 'tx_danwei'");
        target.tx_danwei = finder.castView(view, R.id.tx_shenghua_danwei, "field 'tx_danwei'");
        view = finder.findRequiredView(source, R.id.tx_shenghua_tip, "field 'tx_tip'");
        target.tx_tip = finder.castView(view, R.id.tx_shenghua_tip, "field 'tx_tip'");
        view = finder.findRequiredView(source, R.id.tip_list, "field 'tiplist'");
        target.tiplist = finder.castView(view, R.id.tip_list, "field 'tiplist'");
    }

    /**
     * Dropping the references lets the old view tree be released; any later access to these fields
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tx_leixing = null;
        target.tx_value = null;
        target.tx_danwei = null;
        target.tx_tip = null;
        target.tiplist = null;
    }
}
