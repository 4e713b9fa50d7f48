/*
 * Connects the DoctorAuth screen to its layout. bind looks up five views by id and stores them in
 * the activity's fields, then attaches click listeners that forward to the activity's selection
 * and submit methods. unbind later clears the stored fields. bind must run before the activity
 * touches any of those fields.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

// Generated code from Butter Knife. Do not modify!
public class DoctorAuth$$ViewBinder<T extends pelravex.com.huanzhe.moudledoctor.DoctorAuth> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife puts into its error if the id is
   * missing from source. A layout lacking one of these ids therefore fails here, not later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doc_hos, "field 'txhos'");
    target.txhos = finder.castView(view, R.id.doc_hos, "field 'txhos'");
    view = finder.findRequiredView(source, R.id.doc_home, "field 'txhome'");
    target.txhome = finder.castView(view, R.id.doc_home, "field 'txhome'");
    view = finder.findRequiredView(source, R.id.doc_level, "field 'txlevel'");
    target.txlevel = finder.castView(view, R.id.doc_level, "field 'txlevel'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // img_status is both a stored field and a click target, so the one looked-up view gets both
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgstatus' and method 'choseImg'");
    target.imgstatus = finder.castView(view, R.id.img_status, "field 'imgstatus'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls choseImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.choseImg();
      }
    });
    // The three row containers and the submit button are only click targets. view is reused for
    // them and nothing is stored on the activity.
    view = finder.findRequiredView(source, R.id.lin_doc_hos, "method 'choseHos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.choseHos();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auth, "method 'auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.auth();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_doc_home, "method 'chosehome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.chosehome();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_doc_level, "method 'choseLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.choseLevel();
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the click listeners stay on the views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.txhos = null;
    target.txhome = null;
    target.txlevel = null;
    target.titleBar = null;
    target.imgstatus = null;
  }
}
