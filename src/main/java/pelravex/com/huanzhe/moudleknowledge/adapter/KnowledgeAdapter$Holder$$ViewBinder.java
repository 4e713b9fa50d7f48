/*
 * Fills the row holder of KnowledgeAdapter from an inflated item_knowledge view and empties it on
 * unbind. bind finds each of the eight required views by id within source, casts it to the holder
 * field's type and assigns it. unbind sets the same eight fields to null. The quoted text names
 * the field in the error raised when a view is missing.
 */
package pelravex.com.huanzhe.moudleknowledge.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class KnowledgeAdapter$Holder$$ViewBinder<T extends pelravex.com.huanzhe.moudleknowledge.adapter.KnowledgeAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The common field takes the lin_common container, which the adapter shows on every row.
    view = finder.findRequiredView(source, R.id.lin_common, "field 'common'");
    target.common = finder.castView(view, R.id.lin_common, "field 'common'");
    view = finder.findRequiredView(source, R.id.lin_video, "field 'linvideo'");
    target.linvideo = finder.castView(view, R.id.lin_video, "field 'linvideo'");
    view = finder.findRequiredView(source, R.id.div_ge, "field 'div'");
    // div is declared as a plain View, so the found view is stored without a cast.
    target.div = view;
    view = finder.findRequiredView(source, R.id.tx_video_title, "field 'videotitle'");
    target.videotitle = finder.castView(view, R.id.tx_video_title, "field 'videotitle'");
    view = finder.findRequiredView(source, R.id.img_content, "field 'icon'");
    target.icon = finder.castView(view, R.id.img_content, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tx_type, "field 'type'");
    target.type = finder.castView(view, R.id.tx_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tx_des, "field 'title'");
    target.title = finder.castView(view, R.id.tx_des, "field 'title'");
    view = finder.findRequiredView(source, R.id.tx_tip, "field 'from'");
    target.from = finder.castView(view, R.id.tx_tip, "field 'from'");
  }

  @Override public void unbind(T target) {
    target.common = null;
    target.linvideo = null;
    target.div = null;
    target.videotitle = null;
    target.icon = null;
    target.type = null;
    target.title = null;
    target.from = null;
  }
}
