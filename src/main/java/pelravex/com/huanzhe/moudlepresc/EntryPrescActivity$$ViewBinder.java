/*
 * Butter Knife binder for EntryPrescActivity. It stores the segmented group in the group field and
 * routes clicks on left_layout to back() and on right_layout to right(). unbind clears only group,
 * because the two click targets are not kept in fields.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.view.View;

import com.galdeno.phms.jkpt.patient.R;

public class EntryPrescActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudlepresc.EntryPrescActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segmented2, "field 'group'");
    target.group = finder.castView(view, R.id.segmented2, "field 'group'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not finish twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.right_layout, "method 'right'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.right();
        }
      });
  }

  @Override public void unbind(T target) {
    target.group = null;
  }
}
