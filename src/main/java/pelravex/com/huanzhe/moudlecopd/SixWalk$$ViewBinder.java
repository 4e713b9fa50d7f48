/*
 * Connects a SixWalk screen to its layout. bind finds each view by resource id in the source,
 * casts it to the declared field type and stores it on the target. For views that react to taps,
 * it also installs a listener that calls the matching method on the target. unbind clears the same
 * 30 fields afterwards. bind must run after the layout has been set on the source, because every
 * lookup here is required; SixWalk does this through ButterKnife.bind right after setContentView.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

/**
 * T extends SixWalk, so the same binder can fill the fields of any SixWalk subclass.
 */
public class SixWalk$$ViewBinder<T extends pelravex.com.huanzhe.moudlecopd.SixWalk> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for every lookup. Each cast and each listener must therefore
     * use it before the next findRequiredView call overwrites it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, and puts the
        // quoted description in the message. Removing any of these ids from the layout makes bind
        // fail for the whole screen rather than leaving one field null.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // castView casts to the type of the target's field and reports the description if the cast
        // fails. For example, a plain TextView in the layout under ed_name fails, because edname
        // is declared as EditText.
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.lin_base, "field 'linbase'");
        target.linbase = finder.castView(view, R.id.lin_base, "field 'linbase'");
        view = finder.findRequiredView(source, R.id.ed_name, "field 'edname'");
        target.edname = finder.castView(view, R.id.ed_name, "field 'edname'");
        // The description names both a field and a click method because this one view is both
        // stored on the target and wired to csex.
        view = finder.findRequiredView(source, R.id.ed_sex, "field 'edsex' and method 'csex'");
        target.edsex = finder.castView(view, R.id.ed_sex, "field 'edsex'");
        // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
        // handled, so a quick double tap opens the sex sheet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The tapped view p0 is ignored, because the target's handlers take no arguments.
            @Override public void doClick(View p0) {
                target.csex();
            }
        });
        // Age, height and weight follow the same pattern as sex: a TextView that the user fills
        // through a picker opened by tapping it, not by typing.
        view = finder.findRequiredView(source, R.id.ed_age, "field 'edage' and method 'setage'");
        target.edage = finder.castView(view, R.id.ed_age, "field 'edage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setage();
            }
        });
        view = finder.findRequiredView(source, R.id.ed_high, "field 'edhigh' and method 'sethigh'");
        target.edhigh = finder.castView(view, R.id.ed_high, "field 'edhigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sethigh();
            }
        });
        view = finder.findRequiredView(source, R.id.ed_weight, "field 'edwe' and method 'setweight'");
        target.edwe = finder.castView(view, R.id.ed_weight, "field 'edwe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setweight();
            }
        });
        // From here on, views bound without a method are plain inputs that save reads directly.
        view = finder.findRequiredView(source, R.id.ed_sicknum, "field 'ednum'");
        target.ednum = finder.castView(view, R.id.ed_sicknum, "field 'ednum'");
        view = finder.findRequiredView(source, R.id.lin_ceshi, "field 'linceshi'");
        target.linceshi = finder.castView(view, R.id.lin_ceshi, "field 'linceshi'");
        // The two date fields hold formatted text written by the picker callbacks in SixWalk. A
        // tap on either one opens its picker.
        view = finder.findRequiredView(source, R.id.tx_start_date, "field 'txstartdate' and method 'startDate'");
        target.txstartdate = finder.castView(view, R.id.tx_start_date, "field 'txstartdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startDate();
            }
        });
        view = finder.findRequiredView(source, R.id.tx_end_date, "field 'txenddate' and method 'endDate'");
        target.txenddate = finder.castView(view, R.id.tx_end_date, "field 'txenddate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.endDate();
            }
        });
        // The start and end EditTexts come in pairs. save treats all ten of them as required
        // inputs.
        view = finder.findRequiredView(source, R.id.ed_start_borg, "field 'edstartborg'");
        target.edstartborg = finder.castView(view, R.id.ed_start_borg, "field 'edstartborg'");
        view = finder.findRequiredView(source, R.id.ed_end_borg, "field 'edendborg'");
        target.edendborg = finder.castView(view, R.id.ed_end_borg, "field 'edendborg'");
        view = finder.findRequiredView(source, R.id.ed_start_xinlv, "field 'edstartxinlv'");
        target.edstartxinlv = finder.castView(view, R.id.ed_start_xinlv, "field 'edstartxinlv'");
        view = finder.findRequiredView(source, R.id.ed_end_xinlv, "field 'edendxinlv'");
        target.edendxinlv = finder.castView(view, R.id.ed_end_xinlv, "field 'edendxinlv'");
        view = finder.findRequiredView(source, R.id.ed_start_huxi, "field 'edstarthuxi'");
        target.edstarthuxi = finder.castView(view, R.id.ed_start_huxi, "field 'edstarthuxi'");
        view = finder.findRequiredView(source, R.id.ed_end_huxi, "field 'edendhuxi'");
        target.edendhuxi = finder.castView(view, R.id.ed_end_huxi, "field 'edendhuxi'");
        view = finder.findRequiredView(source, R.id.ed_start_xueya, "field 'edstartxueya'");
        target.edstartxueya = finder.castView(view, R.id.ed_start_xueya, "field 'edstartxueya'");
        view = finder.findRequiredView(source, R.id.ed_end_xueya, "field 'edendxueya'");
        target.edendxueya = finder.castView(view, R.id.ed_end_xueya, "field 'edendxueya'");
        view = finder.findRequiredView(source, R.id.ed_start_spo, "field 'edstartspo'");
        target.edstartspo = finder.castView(view, R.id.ed_start_spo, "field 'edstartspo'");
        view = finder.findRequiredView(source, R.id.ed_end_spo, "field 'edendspo'");
        target.edendspo = finder.castView(view, R.id.ed_end_spo, "field 'edendspo'");
        view = finder.findRequiredView(source, R.id.ed_walk, "field 'edwalk'");
        target.edwalk = finder.castView(view, R.id.ed_walk, "field 'edwalk'");
        view = finder.findRequiredView(source, R.id.ed_zhengzhuang, "field 'edzhegnzhuang'");
        target.edzhegnzhuang = finder.castView(view, R.id.ed_zhengzhuang, "field 'edzhegnzhuang'");
        view = finder.findRequiredView(source, R.id.ed_beizhu, "field 'edbeizhu'");
        target.edbeizhu = finder.castView(view, R.id.ed_beizhu, "field 'edbeizhu'");
        // radio_pause is read only in save and fillData. It carries no listener.
        view = finder.findRequiredView(source, R.id.radio_pause, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_pause, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.lin_yaowu, "field 'linyaowu'");
        target.linyaowu = finder.castView(view, R.id.lin_yaowu, "field 'linyaowu'");
        view = finder.findRequiredView(source, R.id.tx_yaowu1, "field 'txyaowu1'");
        target.txyaowu1 = finder.castView(view, R.id.tx_yaowu1, "field 'txyaowu1'");
        view = finder.findRequiredView(source, R.id.tx_yaowu2, "field 'txyaowu2'");
        target.txyaowu2 = finder.castView(view, R.id.tx_yaowu2, "field 'txyaowu2'");
        view = finder.findRequiredView(source, R.id.ed_zhenduan, "field 'edzhenduan'");
        target.edzhenduan = finder.castView(view, R.id.ed_zhenduan, "field 'edzhenduan'");
        view = finder.findRequiredView(source, R.id.ed_fenji, "field 'edfenji'");
        target.edfenji = finder.castView(view, R.id.ed_fenji, "field 'edfenji'");
        // Views bound only for a method get no field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.save();
            }
        });
        view = finder.findRequiredView(source, R.id.borg_show, "method 'showborg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showborg();
            }
        });
        // This handler and the other toggle handlers below only switch the visibility of a
        // section. No data moves.
        view = finder.findRequiredView(source, R.id.lin_base_toggle, "method 'toggleBase'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleBase();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_toggle_ceshi, "method 'toggleceshi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleceshi();
            }
        });
        // Both drug rows open the same kind of bottom dialog. Each writes its choice into its own
        // TextView, txyaowu1 or txyaowu2.
        view = finder.findRequiredView(source, R.id.lin_yaowu1, "method 'goInYao1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goInYao1();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_yaowu2, "method 'goInYao2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goInYao2();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_toggle_yaowu, "method 'toggleyaowu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toggleyaowu();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_toggle_prezhenduan, "method 'togglezhenduan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.togglezhenduan();
            }
        });
        view = finder.findRequiredView(source, R.id.lin_toggle_prefenji, "method 'togglefenji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.togglefenji();
            }
        });
    }

    /**
     * Nulls the 30 fields in the same order bind set them. It does not remove the click listeners,
     * so those listeners keep referencing the target for as long as the views exist. Any handler
     * that runs after unbind would read null fields.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.linbase = null;
        target.edname = null;
        target.edsex = null;
        target.edage = null;
        target.edhigh = null;
        target.edwe = null;
        target.ednum = null;
        target.linceshi = null;
        target.txstartdate = null;
        target.txenddate = null;
        target.edstartborg = null;
        target.edendborg = null;
        target.edstartxinlv = null;
        target.edendxinlv = null;
        target.edstarthuxi = null;
        target.edendhuxi = null;
        target.edstartxueya = null;
        target.edendxueya = null;
        target.edstartspo = null;
        target.edendspo = null;
        target.edwalk = null;
        target.edzhegnzhuang = null;
        target.edbeizhu = null;
        target.radioGroup = null;
        target.linyaowu = null;
        target.txyaowu1 = null;
        target.txyaowu2 = null;
        target.edzhenduan = null;
        target.edfenji = null;
    }
}
