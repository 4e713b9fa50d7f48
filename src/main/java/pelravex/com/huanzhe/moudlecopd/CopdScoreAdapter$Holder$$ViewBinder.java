/*
 * Binds the views of one CopdScoreAdapter row to the fields of its Holder, and releases them
 * again. bind looks up each required view by id in the given source, casts it to the field's type
 * and stores it. The quoted string names the field in any error the finder reports. unbind clears
 * the same eleven fields so the holder stops referencing the row's views. Holder's constructor
 * calls ButterKnife.bind before it reads rb1 to rb6 into its button list, so these fields must be
 * filled first.
 */
package pelravex.com.huanzhe.moudlecopd;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class CopdScoreAdapter$Holder$$ViewBinder<T extends CopdScoreAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_left, "field 'txleft'");
    target.txleft = finder.castView(view, R.id.tx_left, "field 'txleft'");
    view = finder.findRequiredView(source, R.id.tx_right, "field 'txright'");
    target.txright = finder.castView(view, R.id.tx_right, "field 'txright'");
    view = finder.findRequiredView(source, R.id.rg_chose, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_chose, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb_3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb_4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb_5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb_5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.rb_6, "field 'rb6'");
    target.rb6 = finder.castView(view, R.id.rb_6, "field 'rb6'");
    // The field named space is bound to the id space5, while space6 keeps its matching id. The
    // adapter hides or shows both spacers together with rb5 and rb6.
    view = finder.findRequiredView(source, R.id.space5, "field 'space'");
    target.space = finder.castView(view, R.id.space5, "field 'space'");
    view = finder.findRequiredView(source, R.id.space6, "field 'space6'");
    target.space6 = finder.castView(view, R.id.space6, "field 'space6'");
  }

  /**
   * Only drops references to the views. It does not touch their state or listeners.
   */
  @Override public void unbind(T target) {
    target.txleft = null;
    target.txright = null;
    target.radioGroup = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.space = null;
    target.space6 = null;
  }
}
