/*
 * Binds the views of one SleepTest question screen to its fields and wires its click handlers. The
 * next button both fills a field and calls gonext, while the back button and the four answer rows
 * only call goup and lin1 to lin4. Each lookup is required, so a missing id fails during bind, and
 * clicks go through DebouncingOnClickListener. unbind nulls the fields but leaves the listeners on
 * the views.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class SleepTest$$ViewBinder<T extends SleepTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'content'");
    target.content = finder.castView(view, R.id.lin_content, "field 'content'");
    // The same view serves as the next field and as the gonext trigger, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'next' and method 'gonext'");
    target.next = finder.castView(view, R.id.btn_next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gonext();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_title, "field 'title'");
    target.title = finder.castView(view, R.id.tx_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ques0, "field 'ques0'");
    target.ques0 = finder.castView(view, R.id.ques0, "field 'ques0'");
    view = finder.findRequiredView(source, R.id.ques1, "field 'ques1'");
    target.ques1 = finder.castView(view, R.id.ques1, "field 'ques1'");
    view = finder.findRequiredView(source, R.id.ques2, "field 'ques2'");
    target.ques2 = finder.castView(view, R.id.ques2, "field 'ques2'");
    view = finder.findRequiredView(source, R.id.ques3, "field 'ques3'");
    target.ques3 = finder.castView(view, R.id.ques3, "field 'ques3'");
    // radio0 to radio3 map to ra0 to ra3, the answers worth 0 to 3 points in SleepTest.
    view = finder.findRequiredView(source, R.id.radio0, "field 'ra0'");
    target.ra0 = finder.castView(view, R.id.radio0, "field 'ra0'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'ra1'");
    target.ra1 = finder.castView(view, R.id.radio1, "field 'ra1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'ra2'");
    target.ra2 = finder.castView(view, R.id.radio2, "field 'ra2'");
    view = finder.findRequiredView(source, R.id.radio3, "field 'ra3'");
    target.ra3 = finder.castView(view, R.id.radio3, "field 'ra3'");
    // btn_up has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_up, "method 'goup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goup();
      }
    });
    // lin1 to lin4 are the rows around the four answers; tapping a row selects the matching radio
    // button through its handler.
    view = finder.findRequiredView(source, R.id.lin1, "method 'lin1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin1();
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'lin2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin2();
      }
    });
    view = finder.findRequiredView(source, R.id.lin3, "method 'lin3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin3();
      }
    });
    view = finder.findRequiredView(source, R.id.lin4, "method 'lin4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lin4();
      }
    });
  }

  /**
   * Clears the twelve bound fields so the target no longer holds its views; click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.content = null;
    target.next = null;
    target.title = null;
    target.ques0 = null;
    target.ques1 = null;
    target.ques2 = null;
    target.ques3 = null;
    target.ra0 = null;
    target.ra1 = null;
    target.ra2 = null;
    target.ra3 = null;
  }
}
