/*
 * Copies the views of the knowledge detail layout into KnowledgeActivity's fields and clears them
 * again. bind looks up each required view by id inside source, casts it to the field's type and
 * stores it. unbind nulls the same four fields so the activity no longer holds those views.
 */
package pelravex.com.huanzhe.moudleknowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class KnowledgeActivity$$ViewBinder<T extends pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when no view with this id
    // exists.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.webView1, "field 'webView1'");
    target.webView1 = finder.castView(view, R.id.webView1, "field 'webView1'");
    view = finder.findRequiredView(source, R.id.nonVideoLayout, "field 'nonVideoLayout'");
    target.nonVideoLayout = finder.castView(view, R.id.nonVideoLayout, "field 'nonVideoLayout'");
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webView1 = null;
    target.nonVideoLayout = null;
    target.videoLayout = null;
  }
}
