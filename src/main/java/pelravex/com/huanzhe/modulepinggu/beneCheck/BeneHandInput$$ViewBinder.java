/*
 * Wires BeneHandInput's views and clicks to the inflated layout for ButterKnife. bind looks up
 * each id on source, casts it into one of six target fields, and attaches debounced click
 * listeners that call cTime, chosechild and saveData on the target. unbind clears those six fields
 * again, but the click listeners stay on their views. bind must run after the layout is set, as
 * onCreate does, because every lookup is required.
 */
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.widget.MyRadioGroup;

public class BeneHandInput$$ViewBinder<T extends BeneHandInput> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is absent, and castView
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tx_shenghua_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_shenghua_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_jiance_name, "field 'txname'");
    target.txname = finder.castView(view, R.id.tx_jiance_name, "field 'txname'");
    view = finder.findRequiredView(source, R.id.ed_input, "field 'input'");
    target.input = finder.castView(view, R.id.ed_input, "field 'input'");
    view = finder.findRequiredView(source, R.id.lin_for_xuetang, "field 'linforxuetang'");
    target.linforxuetang = finder.castView(view, R.id.lin_for_xuetang, "field 'linforxuetang'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio1, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cTime();
      }
    });
    view = finder.findRequiredView(source, R.id.jiance_sort_lin, "method 'chosechild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chosechild();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.titleBar = null;
    target.txname = null;
    target.input = null;
    target.linforxuetang = null;
    target.radioGroup = null;
  }
}
