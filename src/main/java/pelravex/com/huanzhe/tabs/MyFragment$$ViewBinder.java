/*
 * Binds MyFragment's six view fields to their ids within source. It attaches click listeners that
 * call the fragment's handlers: scancode and scanfind on the two scan rows that also have fields,
 * and doset, doctime, doctask, mufav, family, my_device and person on rows looked up only for
 * clicks. Each lookup fails with its quoted description if the view is absent or has the wrong
 * type. unbind clears the six fields but leaves the listeners attached.
 */
package pelravex.com.huanzhe.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galdeno.phms.jkpt.patient.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are assigned in the order the lookups run, so if a later view is absent, the earlier
    // fields are already set when the failure occurs.
    view = finder.findRequiredView(source, R.id.img_avator, "field 'avator'");
    target.avator = (RoundedImageView) finder.castView(view, R.id.img_avator, "field 'avator'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
    target.tx_name = (TextView) finder.castView(view, R.id.tx_name, "field 'tx_name'");
    view = finder.findRequiredView(source, R.id.lin_doc, "field 'doc'");
    target.doc = (LinearLayout) finder.castView(view, R.id.lin_doc, "field 'doc'");
    view = finder.findRequiredView(source, R.id.lin_scan_code, "field 'lin_scan_code' and method 'scancode'");
    target.lin_scan_code = (LinearLayout) finder.castView(view, R.id.lin_scan_code, "field 'lin_scan_code'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // runs its posted re-enable, so a quick double tap calls scancode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scancode();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_scan_find, "field 'lin_scan_find' and method 'scanfind'");
    target.lin_scan_find = (LinearLayout) finder.castView(view, R.id.lin_scan_find, "field 'lin_scan_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scanfind();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_doc, "field 'txdoc'");
    target.txdoc = (TextView) finder.castView(view, R.id.tx_doc, "field 'txdoc'");
    // From here on, views are looked up only to receive listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.lin_scan_setting, "method 'doset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doset();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_doc_time, "method 'doctime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doctime();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_doc_task, "method 'doctask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doctask();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_scan_fav, "method 'mufav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mufav();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_home, "method 'family'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.family();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_my_device, "method 'my_device'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.my_device();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_person, "method 'person'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.person();
      }
    });
  }

  /**
   * Only the six fields are nulled. The listeners set in bind stay on their views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.avator = null;
    target.tx_name = null;
    target.doc = null;
    target.lin_scan_code = null;
    target.lin_scan_find = null;
    target.txdoc = null;
  }
}
