/*
 * Binds the three views of one family member row onto a FamilySignedAdapter holder: two text views
 * and the selection image. Each is found by id in the given source and cast to its field type, and
 * unbind clears all three fields.
 */
package pelravex.com.huanzhe.moudledoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class FamilySignedAdapter$viewHolder$$ViewBinder<T extends FamilySignedAdapter.viewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.famile_relation_sort, "field 'famile_relation_sort'");
    target.famile_relation_sort = (TextView) finder.castView(view, R.id.famile_relation_sort, "field 'famile_relation_sort'");
    view = finder.findRequiredView(source, R.id.famile_name, "field 'famile_name'");
    target.famile_name = (TextView) finder.castView(view, R.id.famile_name, "field 'famile_name'");
    view = finder.findRequiredView(source, R.id.famile_relation_choose, "field 'famile_relation_choose'");
    // famile_relation_choose is the image whose visibility the adapter toggles for the selected
    // member.
    target.famile_relation_choose = (ImageView) finder.castView(view, R.id.famile_relation_choose, "field 'famile_relation_choose'");
  }

  @Override public void unbind(T target) {
    target.famile_relation_sort = null;
    target.famile_name = null;
    target.famile_relation_choose = null;
  }
}
