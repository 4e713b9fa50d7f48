/*
 * Connects AsthmaTest's view fields and click handlers to the views of an inflated layout, looking
 * each one up by its resource id. bind must run after the layout is set and before any of those
 * fields are read, and unbind clears the fourteen view fields afterwards. The btn_next view is
 * both stored in a field and wired to gonext. The five lin views are only wired to lin1 through
 * lin5 and never stored.
 */
package pelravex.com.huanzhe.moduleasthma;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class AsthmaTest$$ViewBinder<T extends pelravex.com.huanzhe.moduleasthma.AsthmaTest> implements ButterKnife.ViewBinder<T>  {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. A required lookup fails with the quoted description in
    // its message when the id is missing from source, so a layout lacking any of these ids stops
    // binding at that point.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'content'");
    target.content = finder.castView(view, R.id.lin_content, "field 'content'");
    // The description names both a field and a method because this one view serves both bindings.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'next' and method 'gonext'");
    target.next = finder.castView(view, R.id.btn_next, "field 'next'");
    // The debouncing listener drops further clicks until a reset posted by the first click has run
    // on the main thread, so a fast double tap on the button calls gonext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.ques4, "field 'ques4'");
    target.ques4 = finder.castView(view, R.id.ques4, "field 'ques4'");
    view = finder.findRequiredView(source, R.id.radio0, "field 'ra0'");
    target.ra0 = finder.castView(view, R.id.radio0, "field 'ra0'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'ra1'");
    target.ra1 = finder.castView(view, R.id.radio1, "field 'ra1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'ra2'");
    target.ra2 = finder.castView(view, R.id.radio2, "field 'ra2'");
    view = finder.findRequiredView(source, R.id.radio3, "field 'ra3'");
    target.ra3 = finder.castView(view, R.id.radio3, "field 'ra3'");
    view = finder.findRequiredView(source, R.id.radio4, "field 'ra4'");
    target.ra4 = finder.castView(view, R.id.radio4, "field 'ra4'");
    // The row views lin1 to lin5 are looked up only to attach a listener, and the local is
    // overwritten each time, so no reference to them is kept here.
    view = finder.findRequiredView(source, R.id.lin1, "method 'lin1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin1();
      }
    });
    view = finder.findRequiredView(source, R.id.lin2, "method 'lin2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin2();
      }
    });
    view = finder.findRequiredView(source, R.id.lin3, "method 'lin3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin3();
      }
    });
    view = finder.findRequiredView(source, R.id.lin4, "method 'lin4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin4();
      }
    });
    view = finder.findRequiredView(source, R.id.lin5, "method 'lin5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin5();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only stored fields are cleared; the listeners set in bind stay on their views, and the
    // target must not read these fields after unbind.
    target.titleBar = null;
    target.content = null;
    target.next = null;
    target.title = null;
    target.ques0 = null;
    target.ques1 = null;
    target.ques2 = null;
    target.ques3 = null;
    target.ques4 = null;
    target.ra0 = null;
    target.ra1 = null;
    target.ra2 = null;
    target.ra3 = null;
    target.ra4 = null;
  }
}
