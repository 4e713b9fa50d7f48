/*
 * Connects a CardioResult screen to its inflated layout: bind looks up 29 views by resource id,
 * casts each into the matching package-visible field of the target and attaches click handlers,
 * and unbind clears those fields again. The views form four parallel groups (chol, hdl, cal,
 * trig). Each group has a panel, a tip list, a tip text, a value text, an arrow image and a second
 * text, and there are also four row containers and the title bar. bind has to run after the layout
 * exists and before any field is read, because each lookup fails when its id is absent.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyListView;

/**
 * The type parameter lets the same binder fill a CardioResult or any subclass, since it only
 * writes fields declared on CardioResult.
 */
public class CardioResult$$ViewBinder<T extends CardioResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view in source, casts it and assigns it straight to the target field, so
   * those fields cannot be private. The order of steps only matters for the error text when a view
   * is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is not found. The quoted
    // description names the field and is used only in that error message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lin_chol, "field 'linchol'");
    target.linchol = finder.castView(view, R.id.lin_chol, "field 'linchol'");
    view = finder.findRequiredView(source, R.id.list_chol, "field 'listViewchol'");
    target.listViewchol = finder.castView(view, R.id.list_chol, "field 'listViewchol'");
    view = finder.findRequiredView(source, R.id.tx_chol_tip, "field 'txcholtip'");
    target.txcholtip = finder.castView(view, R.id.tx_chol_tip, "field 'txcholtip'");
    // The value text is both a bound field and a click target. Its description names the method
    // too, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tx_chol_value, "field 'txcholvalue' and method 'togglechol'");
    target.txcholvalue = finder.castView(view, R.id.tx_chol_value, "field 'txcholvalue'");
    // DebouncingOnClickListener drops rapid repeated clicks. The handler reads target at click
    // time, so it calls togglechol on the activity this bind call received.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglechol();
      }
    });
    // The arrow image fires the same togglechol as the value text, so tapping either the number or
    // the arrow expands or collapses the chol panel.
    view = finder.findRequiredView(source, R.id.img_arrow_chol, "field 'imgchol' and method 'togglechol'");
    target.imgchol = finder.castView(view, R.id.img_arrow_chol, "field 'imgchol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglechol();
      }
    });
    // The view at tx_dev_chol is stored in tx_chol_dev; the field name and the id name run in a
    // different order, which matters when looking them up in the layout.
    view = finder.findRequiredView(source, R.id.tx_dev_chol, "field 'tx_chol_dev'");
    target.tx_chol_dev = finder.castView(view, R.id.tx_dev_chol, "field 'tx_chol_dev'");
    view = finder.findRequiredView(source, R.id.lin_hdl, "field 'linhdl'");
    target.linhdl = finder.castView(view, R.id.lin_hdl, "field 'linhdl'");
    view = finder.findRequiredView(source, R.id.list_hdl, "field 'listViewhdl'");
    target.listViewhdl = finder.castView(view, R.id.list_hdl, "field 'listViewhdl'");
    view = finder.findRequiredView(source, R.id.tx_hdl_tip, "field 'txhdltip'");
    target.txhdltip = finder.castView(view, R.id.tx_hdl_tip, "field 'txhdltip'");
    // The hdl, cal and trig groups repeat the chol pattern: value text and arrow both call that
    // group's toggle method.
    view = finder.findRequiredView(source, R.id.tx_hdl_value, "field 'txhdlvalue' and method 'togglehdl'");
    target.txhdlvalue = finder.castView(view, R.id.tx_hdl_value, "field 'txhdlvalue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglehdl();
      }
    });
    view = finder.findRequiredView(source, R.id.img_arrow_hdl, "field 'imghdl' and method 'togglehdl'");
    target.imghdl = finder.castView(view, R.id.img_arrow_hdl, "field 'imghdl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglehdl();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_dev_hdl, "field 'tx_hdl_dev'");
    target.tx_hdl_dev = finder.castView(view, R.id.tx_dev_hdl, "field 'tx_hdl_dev'");
    view = finder.findRequiredView(source, R.id.lin_cal, "field 'lincal'");
    target.lincal = finder.castView(view, R.id.lin_cal, "field 'lincal'");
    view = finder.findRequiredView(source, R.id.list_cal, "field 'listViewcal'");
    target.listViewcal = finder.castView(view, R.id.list_cal, "field 'listViewcal'");
    view = finder.findRequiredView(source, R.id.tx_cal_tip, "field 'txcaltip'");
    target.txcaltip = finder.castView(view, R.id.tx_cal_tip, "field 'txcaltip'");
    view = finder.findRequiredView(source, R.id.tx_cal_value, "field 'txcalvalue' and method 'togglecal'");
    target.txcalvalue = finder.castView(view, R.id.tx_cal_value, "field 'txcalvalue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglecal();
      }
    });
    view = finder.findRequiredView(source, R.id.img_arrow_cal, "field 'imgcal' and method 'togglecal'");
    target.imgcal = finder.castView(view, R.id.img_arrow_cal, "field 'imgcal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglecal();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_dev_cal, "field 'tx_cal_dev'");
    target.tx_cal_dev = finder.castView(view, R.id.tx_dev_cal, "field 'tx_cal_dev'");
    view = finder.findRequiredView(source, R.id.lin_trig, "field 'lintrig'");
    target.lintrig = finder.castView(view, R.id.lin_trig, "field 'lintrig'");
    view = finder.findRequiredView(source, R.id.list_trig, "field 'listViewtrig'");
    target.listViewtrig = finder.castView(view, R.id.list_trig, "field 'listViewtrig'");
    view = finder.findRequiredView(source, R.id.tx_trig_tip, "field 'txtrigtip'");
    target.txtrigtip = finder.castView(view, R.id.tx_trig_tip, "field 'txtrigtip'");
    view = finder.findRequiredView(source, R.id.tx_trig_value, "field 'txtrigvalue' and method 'toggletrig'");
    target.txtrigvalue = finder.castView(view, R.id.tx_trig_value, "field 'txtrigvalue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggletrig();
      }
    });
    view = finder.findRequiredView(source, R.id.img_arrow_trig, "field 'imgtrig' and method 'toggletrig'");
    target.imgtrig = finder.castView(view, R.id.img_arrow_trig, "field 'imgtrig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggletrig();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_dev_trig, "field 'tx_trig_dev'");
    target.tx_trig_dev = finder.castView(view, R.id.tx_dev_trig, "field 'tx_trig_dev'");
    // These four containers have no click handlers. The activity only uses them to hide the rows
    // that show the raw readings.
    view = finder.findRequiredView(source, R.id.lin_dev_chol, "field 'linDevChol'");
    target.linDevChol = finder.castView(view, R.id.lin_dev_chol, "field 'linDevChol'");
    view = finder.findRequiredView(source, R.id.lin_dev_trig, "field 'linDevTrig'");
    target.linDevTrig = finder.castView(view, R.id.lin_dev_trig, "field 'linDevTrig'");
    view = finder.findRequiredView(source, R.id.lin_dev_hdl, "field 'linDevHdl'");
    target.linDevHdl = finder.castView(view, R.id.lin_dev_hdl, "field 'linDevHdl'");
    view = finder.findRequiredView(source, R.id.lin_dev_cal, "field 'linDevCal'");
    target.linDevCal = finder.castView(view, R.id.lin_dev_cal, "field 'linDevCal'");
  }

  /**
   * Sets every bound field to null so the target no longer refers to the views. The click
   * listeners stay attached to the views themselves, so this should be the last call on a finished
   * screen.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.linchol = null;
    target.listViewchol = null;
    target.txcholtip = null;
    target.txcholvalue = null;
    target.imgchol = null;
    target.tx_chol_dev = null;
    target.linhdl = null;
    target.listViewhdl = null;
    target.txhdltip = null;
    target.txhdlvalue = null;
    target.imghdl = null;
    target.tx_hdl_dev = null;
    target.lincal = null;
    target.listViewcal = null;
    target.txcaltip = null;
    target.txcalvalue = null;
    target.imgcal = null;
    target.tx_cal_dev = null;
    target.lintrig = null;
    target.listViewtrig = null;
    target.txtrigtip = null;
    target.txtrigvalue = null;
    target.imgtrig = null;
    target.tx_trig_dev = null;
    target.linDevChol = null;
    target.linDevTrig = null;
    target.linDevHdl = null;
    target.linDevCal = null;
  }
}
