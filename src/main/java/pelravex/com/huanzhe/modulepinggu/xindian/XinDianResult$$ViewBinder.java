/*
 * Attaches the views of a XinDianResult screen to that activity's fields and connects the
 * re-upload button to its reUp method. bind finds each required view by resource id in the source,
 * casts it to the field's type and assigns it. unbind later sets the same thirteen fields back to
 * null. bind must run before the activity reads any of these fields, because they stay null until
 * then.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.modulepinggu.xindian.widgets.ECGView;

public class XinDianResult$$ViewBinder<T extends XinDianResult> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; only the value from the last lookup is still in it
        // when the click listener is attached below.
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.img_type_1, "field 'imageViewhub1'");
        target.imageViewhub1 = (ImageView) finder.castView(view, R.id.img_type_1, "field 'imageViewhub1'");
        view = (View) finder.findRequiredView(source, R.id.img_type_2, "field 'imageViewhub2'");
        target.imageViewhub2 = (ImageView) finder.castView(view, R.id.img_type_2, "field 'imageViewhub2'");
        view = (View) finder.findRequiredView(source, R.id.img_type_3, "field 'imageViewhub3'");
        target.imageViewhub3 = (ImageView) finder.castView(view, R.id.img_type_3, "field 'imageViewhub3'");
        view = (View) finder.findRequiredView(source, R.id.img_type_4, "field 'imageViewhub4'");
        target.imageViewhub4 = (ImageView) finder.castView(view, R.id.img_type_4, "field 'imageViewhub4'");
        view = (View) finder.findRequiredView(source, R.id.tx_xinlv1, "field 'xinlv1'");
        target.xinlv1 = (TextView) finder.castView(view, R.id.tx_xinlv1, "field 'xinlv1'");
        view = (View) finder.findRequiredView(source, R.id.tx_xinlv2, "field 'xinlv2'");
        target.xinlv2 = (TextView) finder.castView(view, R.id.tx_xinlv2, "field 'xinlv2'");
        view = (View) finder.findRequiredView(source, R.id.tx_xinlv3, "field 'xinlv3'");
        target.xinlv3 = (TextView) finder.castView(view, R.id.tx_xinlv3, "field 'xinlv3'");
        view = (View) finder.findRequiredView(source, R.id.tx_result, "field 'txresult'");
        target.txresult = (TextView) finder.castView(view, R.id.tx_result, "field 'txresult'");
        view = (View) finder.findRequiredView(source, R.id.btn_play, "field 'btn_play'");
        target.btn_play = (ImageButton) finder.castView(view, R.id.btn_play, "field 'btn_play'");
        view = (View) finder.findRequiredView(source, R.id.id_ec, "field 'ecgView'");
        target.ecgView = (ECGView) finder.castView(view, R.id.id_ec, "field 'ecgView'");
        view = (View) finder.findRequiredView(source, R.id.tx_xindianhub, "field 'speedhub'");
        target.speedhub = (TextView) finder.castView(view, R.id.tx_xindianhub, "field 'speedhub'");
        // The description names both the field and the reUp method, because this one view serves
        // as the bound Button and also as the click source.
        view = (View) finder.findRequiredView(source, R.id.btn_reup, "field 'btn_reup' and method 'reUp'");
        target.btn_reup = (Button) finder.castView(view, R.id.btn_reup, "field 'btn_reup'");
        // ButterKnife's debouncing listener drops taps that arrive while an earlier click is still
        // pending, so a quick double tap calls reUp only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // target is declared final in bind so that this anonymous listener can
                        // capture it and call reUp on the same activity instance.
                        target.reUp();
                    }
                }
        );
    }

    /**
     * Clears every field that bind assigned, so the activity stops holding its views; the click
     * listener set in bind stays on the view itself.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.imageViewhub1 = null;
        target.imageViewhub2 = null;
        target.imageViewhub3 = null;
        target.imageViewhub4 = null;
        target.xinlv1 = null;
        target.xinlv2 = null;
        target.xinlv3 = null;
        target.txresult = null;
        target.btn_play = null;
        target.ecgView = null;
        target.speedhub = null;
        target.btn_reup = null;
    }
}
