/*
 * Connects DocTaskSetActivity to its layout. bind looks up five views by id and stores them in the
 * activity's fields, then sends clicks on four other views to the activity's date, time, lead-time
 * and confirm methods. unbind clears only the five field references, so it must follow bind on the
 * same target.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class DocTaskSetActivity$$ViewBinder<T extends DocTaskSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // layout, so binding stops at the first missing id.
    view = finder.findRequiredView(source, R.id.ed_remind, "field 'edremind'");
    target.edremind = finder.castView(view, R.id.ed_remind, "field 'edremind'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'tdate'");
    target.tdate = finder.castView(view, R.id.text_date, "field 'tdate'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'ttime'");
    target.ttime = finder.castView(view, R.id.text_time, "field 'ttime'");
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'tnick'");
    target.tnick = finder.castView(view, R.id.text_user_nick, "field 'tnick'");
    view = finder.findRequiredView(source, R.id.text_remind_type, "field 'ttype'");
    target.ttype = finder.castView(view, R.id.text_remind_type, "field 'ttype'");
    view = finder.findRequiredView(source, R.id.lin_date, "method 'setDate'");
    // The debouncing listener lets one click through and ignores others until it re-enables itself
    // on the main thread, so a quick double tap calls setDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setDate();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_time, "method 'setTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setTime();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_remind, "method 'setremind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setremind();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'addremind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addremind();
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.edremind = null;
    target.tdate = null;
    target.ttime = null;
    target.tnick = null;
    target.ttype = null;
  }
}
