/*
 * Binds the address list row holder: bind finds the name text and the choose mark by id in the row
 * view and stores them on the holder, and unbind clears both. A missing id makes findRequiredView
 * throw, naming the field.
 */
package pelravex.com.huanzhe.modulechat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class AddRessAdapter$viewHolder$$ViewBinder<T extends pelravex.com.huanzhe.modulechat.adapter.AddRessAdapter.viewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eat_eatication_sort, "field 'eat_eatication_sort'");
    target.eat_eatication_sort = finder.castView(view, R.id.eat_eatication_sort, "field 'eat_eatication_sort'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
  }

  @Override public void unbind(T target) {
    target.eat_eatication_sort = null;
    target.choose = null;
  }
}
