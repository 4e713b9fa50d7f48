/*
 * Wires the heart questionnaire screen. It fills the title bar, the age field and thirteen check
 * boxes into HeartTest's fields, and makes each of thirteen question rows and the submit button
 * call the matching method on the activity. Fields are assigned before any listener is attached,
 * so by the time a click can reach q1 through q13 or submit, the check boxes they read are already
 * set. unbind clears the fifteen view fields but leaves the listeners in place, and the row views
 * themselves are never stored.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class HeartTest$$ViewBinder<T extends HeartTest> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here, with the
   * quoted description naming the field or method that needed it. target is final so the anonymous
   * listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the field's declared type: EaseTitleBar here, and
    // EditText or CheckBox below.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ed_age, "field 'edage'");
    target.edage = finder.castView(view, R.id.ed_age, "field 'edage'");
    // cb1 through cb13 line up one to one with the rows lin_q1 through lin_q13 bound further down;
    // each q handler in HeartTest flips the box with its own number.
    view = finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
    target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
    view = finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
    target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
    view = finder.findRequiredView(source, R.id.cb3, "field 'cb3'");
    target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
    view = finder.findRequiredView(source, R.id.cb4, "field 'cb4'");
    target.cb4 = finder.castView(view, R.id.cb4, "field 'cb4'");
    view = finder.findRequiredView(source, R.id.cb5, "field 'cb5'");
    target.cb5 = finder.castView(view, R.id.cb5, "field 'cb5'");
    view = finder.findRequiredView(source, R.id.cb6, "field 'cb6'");
    target.cb6 = finder.castView(view, R.id.cb6, "field 'cb6'");
    view = finder.findRequiredView(source, R.id.cb7, "field 'cb7'");
    target.cb7 = finder.castView(view, R.id.cb7, "field 'cb7'");
    view = finder.findRequiredView(source, R.id.cb8, "field 'cb8'");
    target.cb8 = finder.castView(view, R.id.cb8, "field 'cb8'");
    view = finder.findRequiredView(source, R.id.cb9, "field 'cb9'");
    target.cb9 = finder.castView(view, R.id.cb9, "field 'cb9'");
    view = finder.findRequiredView(source, R.id.cb10, "field 'cb10'");
    target.cb10 = finder.castView(view, R.id.cb10, "field 'cb10'");
    view = finder.findRequiredView(source, R.id.cb11, "field 'cb11'");
    target.cb11 = finder.castView(view, R.id.cb11, "field 'cb11'");
    view = finder.findRequiredView(source, R.id.cb12, "field 'cb12'");
    target.cb12 = finder.castView(view, R.id.cb12, "field 'cb12'");
    view = finder.findRequiredView(source, R.id.cb13, "field 'cb13'");
    target.cb13 = finder.castView(view, R.id.cb13, "field 'cb13'");
    // The row, not the check box, gets the listener, so a tap anywhere in the row reaches q1; the
    // row view is held only in the local variable and is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.lin_q1, "method 'q1'");
    // DebouncingOnClickListener passes the click on to doClick and drops further clicks posted in
    // the same frame, so one quick double tap does not flip the box twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q1();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q2, "method 'q2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q2();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q3, "method 'q3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q3();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q4, "method 'q4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q4();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q5, "method 'q5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q5();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q6, "method 'q6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q6();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q7, "method 'q7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q7();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q8, "method 'q8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q8();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q9, "method 'q9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q9();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q10, "method 'q10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q10();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q11, "method 'q11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q11();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q12, "method 'q12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q12();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_q13, "method 'q13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.q13();
      }
    });
    // submit reads edage and every check box; all of those fields are assigned above before this
    // listener exists.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields set in bind; a handler run after this would find its check
   * box or age field null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.edage = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.cb9 = null;
    target.cb10 = null;
    target.cb11 = null;
    target.cb12 = null;
    target.cb13 = null;
  }
}
