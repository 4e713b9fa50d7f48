/*
 * Connects the AsthmaDailyResult screen's views to the activity. bind looks up each required view,
 * casts it to its widget type, and stores it in the target's field; findRequiredView fails when an
 * id is missing from the layout. btn_more gets only a debouncing click listener that calls more().
 * unbind clears the six field references and leaves the listener on its view.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class AsthmaDailyResult$$ViewBinder<T extends pelravex.com.huanzhe.moduleasthma.AsthmaDailyResult> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_fengliu, "field 'txfengliu'");
        target.txfengliu = (TextView) finder.castView(view, R.id.tx_fengliu, "field 'txfengliu'");
        view = finder.findRequiredView(source, R.id.ed_80, "field 'tx80'");
        target.tx80 = (TextView) finder.castView(view, R.id.ed_80, "field 'tx80'");
        view = finder.findRequiredView(source, R.id.img_score_type, "field 'face'");
        target.face = (ImageView) finder.castView(view, R.id.img_score_type, "field 'face'");
        view = finder.findRequiredView(source, R.id.tx_des, "field 'txdes'");
        target.txdes = (TextView) finder.castView(view, R.id.tx_des, "field 'txdes'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
        target.lineChart = (LineChart) finder.castView(view, R.id.chart, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.btn_more, "method 'more'");
        // The debouncing listener drops a click that comes right after another one, so a double
        // tap opens the chart screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.txfengliu = null;
        target.tx80 = null;
        target.face = null;
        target.txdes = null;
        target.titleBar = null;
        target.lineChart = null;
    }
}
