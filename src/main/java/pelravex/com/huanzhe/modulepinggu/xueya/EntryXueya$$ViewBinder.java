/*
 * Connects EntryXueya's fields and click handlers to its views through ButterKnife's Finder. bind
 * looks up each required view by id and casts it into the target's field. It also attaches
 * debounced click listeners to the measure button and the device image. unbind nulls every field
 * so the target stops holding the views.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class EntryXueya$$ViewBinder<T extends EntryXueya> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.simple, "field 'circularProgress'");
    target.circularProgress = finder.castView(view, R.id.simple, "field 'circularProgress'");
    view = finder.findRequiredView(source, R.id.tx_num, "field 'txnum'");
    target.txnum = finder.castView(view, R.id.tx_num, "field 'txnum'");
    // A click on the measure button runs target.measure(). DebouncingOnClickListener ignores
    // repeat clicks that come in quick succession, so a fast double tap starts one measurement.
    view = finder.findRequiredView(source, R.id.btn_measure, "field 'btn' and method 'measure'");
    target.btn = finder.castView(view, R.id.btn_measure, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.measure();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.img_shebei, "field 'imgshebei' and method 'choseS'");
    target.imgshebei = finder.castView(view, R.id.img_shebei, "field 'imgshebei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.choseS();
      }
    });
  }

  /**
   * Clears all six bound fields. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.circularProgress = null;
    target.txnum = null;
    target.btn = null;
    target.progressBar = null;
    target.imgshebei = null;
  }
}
