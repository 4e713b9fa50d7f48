/*
 * Wires a JudgeDoc's layout into its fields. Each of four views is looked up by id as required and
 * cast to its field's type. The submit button gets a debouncing click listener that calls gosub,
 * and unbind clears the four view fields.
 */
package pelravex.com.huanzhe.module_familydoc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class JudgeDoc$$ViewBinder<T extends JudgeDoc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tx_docname, "field 'docname'");
    target.docname = finder.castView(view, R.id.tx_docname, "field 'docname'");
    view = finder.findRequiredView(source, R.id.ed_judge, "field 'editText'");
    target.editText = finder.castView(view, R.id.ed_judge, "field 'editText'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'simpleRatingBar'");
    target.simpleRatingBar = finder.castView(view, R.id.ratingbar, "field 'simpleRatingBar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'gosub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gosub();
      }
    });
  }

  /**
   * The submit button's listener stays attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.docname = null;
    target.editText = null;
    target.simpleRatingBar = null;
  }
}
