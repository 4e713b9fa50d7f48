/*
 * Connects a MedicationActivityMy activity to its layout: bind assigns the list, the settings
 * button, the title bar and the empty-state text, and routes clicks on the settings button to
 * setting and on the buy button to gohis; unbind clears the four fields.
 */
package pelravex.com.huanzhe.modulehome;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class MedicationActivityMy$$ViewBinder<T extends MedicationActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_med, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_med, "field 'listView'");
    // This view is both stored and given a listener, so its description names the field and the
    // method for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.btn_setting_med, "field 'btn_setting' and method 'setting'");
    target.btn_setting = finder.castView(view, R.id.btn_setting_med, "field 'btn_setting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setting();
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The buy button is not kept in a field; a debouncing listener filters rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btn_buy_med, "method 'gohis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gohis();
        }
      });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.btn_setting = null;
    target.titleBar = null;
    target.empty = null;
  }
}
