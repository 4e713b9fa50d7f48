/*
 * Connects a MedicationSetting activity to its layout: bind finds each required view by id, casts
 * it into the matching field and attaches click handlers, and unbind nulls the six fields. The
 * time field and the confirm button get DebouncingOnClickListener handlers that call choseTime and
 * save on the target. Because this is a separate class, those methods must stay reachable from the
 * package and not become private.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class MedicationSetting$$ViewBinder<T extends pelravex.com.huanzhe.modulehome.MedicationSetting> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup supplies both the time field and the click target that opens the picker, so the
    // description names both roles.
    view = finder.findRequiredView(source, R.id.btn_time, "field 'time' and method 'choseTime'");
    target.time = finder.<EditText>castView(view, R.id.btn_time, "field 'time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.choseTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edname'");
    target.edname = finder.<EditText>castView(view, R.id.ed_name, "field 'edname'");
    view = finder.findRequiredView(source, R.id.ed_num, "field 'ednum'");
    target.ednum = finder.<EditText>castView(view, R.id.ed_num, "field 'ednum'");
    view = finder.findRequiredView(source, R.id.tx_unit, "field 'txunit'");
    target.txunit = finder.<TextView>castView(view, R.id.tx_unit, "field 'txunit'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rg_med_eat, "field 'radioGroup'");
    target.radioGroup = finder.<RadioGroup>castView(view, R.id.rg_med_eat, "field 'radioGroup'");
    // The confirm button only gets a listener and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_setting_med_ok, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.save();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.edname = null;
    target.ednum = null;
    target.txunit = null;
    target.titleBar = null;
    target.radioGroup = null;
  }
}
