/*
 * Looks up the two required row views by id and assigns them to a viewHolder's text and image
 * fields; unbind clears both fields again.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class EatMedicationAdapter$viewHolder$$ViewBinder<T extends EatMedicationAdapter.viewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.eat_eatication_sort, "field 'eat_eatication_sort'");
    target.eat_eatication_sort = finder.castView(view, R.id.eat_eatication_sort, "field 'eat_eatication_sort'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
  }

  @Override
  public void unbind(T target) {
    target.eat_eatication_sort = null;
    target.choose = null;
  }
}
