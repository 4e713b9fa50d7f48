/*
 * Connects the fragment's ptrFrame and listView fields to the views with ids ptr_layout and
 * list_view inside source, casting each view to its field type. unbind clears both fields again.
 * The quoted strings name the field in the failure message when a view is absent or has the wrong
 * type.
 */
package pelravex.com.huanzhe.tabs;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrFrame'");
    target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layout, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
