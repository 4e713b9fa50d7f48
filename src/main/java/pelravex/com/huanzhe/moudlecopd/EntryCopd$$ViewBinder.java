/*
 * Binds EntryCopd's title bar, menu list and date label to its fields, with the finder reporting
 * any id the layout lacks, and nulls those three fields in unbind. EntryCopd calls
 * ButterKnife.bind right after setContentView, so these views exist before onCreate uses them.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class EntryCopd$$ViewBinder<T extends EntryCopd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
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
