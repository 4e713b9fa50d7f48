/*
 * Fills a ShebeiAdapter.Holder with the row's icon, label and selection mark. Each is found by id
 * in the inflated item and cast to its field type.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class ShebeiAdapter$Holder$$ViewBinder<T extends ShebeiAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_shebei, "field 'shebei'");
    target.shebei = finder.castView(view, R.id.img_shebei, "field 'shebei'");
    view = finder.findRequiredView(source, R.id.tx_shebei, "field 'tx'");
    target.tx = finder.castView(view, R.id.tx_shebei, "field 'tx'");
    view = finder.findRequiredView(source, R.id.img_chose, "field 'chose'");
    target.chose = finder.castView(view, R.id.img_chose, "field 'chose'");
  }

  /**
   * Nulls the three fields so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.shebei = null;
    target.tx = null;
    target.chose = null;
  }
}
