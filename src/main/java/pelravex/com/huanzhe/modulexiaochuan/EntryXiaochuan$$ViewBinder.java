/*
 * Binds the menu screen's title bar, questionnaire list and date label by id onto the target's
 * fields, failing if any required view is missing, and clears the same three fields on unbind.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class EntryXiaochuan$$ViewBinder<T extends EntryXiaochuan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The list field is bound from the menus_list id, not from an id named after the field.
    view = finder.findRequiredView(source, R.id.menus_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.menus_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tx_date, "field 'txdate'");
    target.txdate = finder.castView(view, R.id.tx_date, "field 'txdate'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.txdate = null;
  }
}
