/*
 * Connects a ShengHuaInputActivity to its inflated layout. bind looks up each required view by id
 * and casts it into the matching field of the target. It also attaches debounced click listeners
 * that forward taps to the activity's handler methods. unbind clears only the view fields; the
 * click listeners stay attached to their views. bind must run before any of those fields are read,
 * which the activity does by calling ButterKnife.bind right after setContentView.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class ShengHuaInputActivity$$ViewBinder<T extends pelravex.com.huanzhe.modulepinggu.shenghua.ShengHuaInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each quoted description is the text ButterKnife puts
    // in its error when a required id is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tx_shenghua_time, "field 'time'");
    target.time = finder.castView(view, R.id.tx_shenghua_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_unit, "field 'txunit'");
    target.txunit = finder.castView(view, R.id.tx_unit, "field 'txunit'");
    view = finder.findRequiredView(source, R.id.lin_for_xuetang, "field 'linforxuetang'");
    target.linforxuetang = finder.castView(view, R.id.lin_for_xuetang, "field 'linforxuetang'");
    // The radio group field is bound to the id radio1, so the layout's group must carry that id
    // for the cast to MyRadioGroup to succeed.
    view = finder.findRequiredView(source, R.id.radio1, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio1, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tx_jiance_type, "field 'txtype'");
    target.txtype = finder.castView(view, R.id.tx_jiance_type, "field 'txtype'");
    view = finder.findRequiredView(source, R.id.tx_jiance_name, "field 'txname'");
    target.txname = finder.castView(view, R.id.tx_jiance_name, "field 'txname'");
    view = finder.findRequiredView(source, R.id.ed_input, "field 'input'");
    target.input = finder.castView(view, R.id.ed_input, "field 'input'");
    // Each of the five clickable areas gets a DebouncingOnClickListener, which ignores taps that
    // arrive before it has re-enabled itself, so a quick double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveData'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_sort, "method 'choseType'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseType();
      }
    });
    view = finder.findRequiredView(source, R.id.jiance_sort_lin, "method 'chosechild'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosechild();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_input, "method 'canInput'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canInput();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.titleBar = null;
    target.txunit = null;
    target.linforxuetang = null;
    target.radioGroup = null;
    target.txtype = null;
    target.txname = null;
    target.input = null;
  }
}
