/*
 * Binds the ten TextView fields of an XuetangAdapter row holder to the views of an inflated row,
 * and clears them again. bind looks up each field's view by resource id and casts it into that
 * field. unbind sets every field back to null.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

public class XuetangAdapter$Holder$$ViewBinder<T extends XuetangAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a view by id under source and casts it to the field's TextView type. The
   * quoted text names the field in ButterKnife's error if the id is absent, since every view here
   * is required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xuetang_mouth, "field 'tmouth'");
    target.tmouth = finder.castView(view, R.id.xuetang_mouth, "field 'tmouth'");
    view = finder.findRequiredView(source, R.id.xuetang_day, "field 'tday'");
    target.tday = finder.castView(view, R.id.xuetang_day, "field 'tday'");
    view = finder.findRequiredView(source, R.id.xuetang_mor, "field 'tmor'");
    target.tmor = finder.castView(view, R.id.xuetang_mor, "field 'tmor'");
    view = finder.findRequiredView(source, R.id.xuetang_sleep, "field 'tsleep'");
    target.tsleep = finder.castView(view, R.id.xuetang_sleep, "field 'tsleep'");
    view = finder.findRequiredView(source, R.id.xuetang_b_bre, "field 'tbb'");
    target.tbb = finder.castView(view, R.id.xuetang_b_bre, "field 'tbb'");
    view = finder.findRequiredView(source, R.id.xuetang_a_bre, "field 'tab'");
    target.tab = finder.castView(view, R.id.xuetang_a_bre, "field 'tab'");
    view = finder.findRequiredView(source, R.id.xuetang_b_lau, "field 'tbl'");
    target.tbl = finder.castView(view, R.id.xuetang_b_lau, "field 'tbl'");
    view = finder.findRequiredView(source, R.id.xuetang_a_lau, "field 'tal'");
    target.tal = finder.castView(view, R.id.xuetang_a_lau, "field 'tal'");
    view = finder.findRequiredView(source, R.id.xuetang_b_din, "field 'tbd'");
    target.tbd = finder.castView(view, R.id.xuetang_b_din, "field 'tbd'");
    view = finder.findRequiredView(source, R.id.xuetang_a_din, "field 'tad'");
    target.tad = finder.castView(view, R.id.xuetang_a_din, "field 'tad'");
  }

  /**
   * Clears exactly the ten fields that bind set, so the holder keeps no references to the row's
   * views once unbound.
   */
  @Override public void unbind(T target) {
    target.tmouth = null;
    target.tday = null;
    target.tmor = null;
    target.tsleep = null;
    target.tbb = null;
    target.tab = null;
    target.tbl = null;
    target.tal = null;
    target.tbd = null;
    target.tad = null;
  }
}
