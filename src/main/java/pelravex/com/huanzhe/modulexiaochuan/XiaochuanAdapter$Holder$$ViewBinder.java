/*
 * ButterKnife view binder for the adapter's row holder: bind looks up each of the row's eighteen
 * views in the inflated row by resource id and stores it, cast to the field's declared type, on
 * the holder, and unbind clears the same eighteen fields. The holder constructor relies on bind
 * having filled every field before it copies the buttons and score labels into its index lists.
 */
package pelravex.com.huanzhe.modulexiaochuan;

import android.view.View;

import butterknife.ButterKnife;

import com.galdeno.phms.jkpt.patient.R;

/**
 * The type bound T must be the adapter's Holder, because bind writes directly into that class's
 * package-visible fields.
 */
public class XiaochuanAdapter$Holder$$ViewBinder<T extends XiaochuanAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up the view by id in source, failing with the quoted field name if
   * the layout lacks that id, then casts it to the field's type. The finder takes care of whether
   * source is an activity or a view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_ques, "field 'ques'");
    target.ques = finder.castView(view, R.id.tx_ques, "field 'ques'");
    view = finder.findRequiredView(source, R.id.rg_chose, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_chose, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb_3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb_4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rb_5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb_5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.rb_6, "field 'rb6'");
    target.rb6 = finder.castView(view, R.id.rb_6, "field 'rb6'");
    view = finder.findRequiredView(source, R.id.rb_7, "field 'rb7'");
    target.rb7 = finder.castView(view, R.id.rb_7, "field 'rb7'");
    // The seven score labels are bound in the same order as the seven radio buttons, so label n
    // sits beside button n in the row.
    view = finder.findRequiredView(source, R.id.tx_1, "field 'tx1'");
    target.tx1 = finder.castView(view, R.id.tx_1, "field 'tx1'");
    view = finder.findRequiredView(source, R.id.tx_2, "field 'tx2'");
    target.tx2 = finder.castView(view, R.id.tx_2, "field 'tx2'");
    view = finder.findRequiredView(source, R.id.tx_3, "field 'tx3'");
    target.tx3 = finder.castView(view, R.id.tx_3, "field 'tx3'");
    view = finder.findRequiredView(source, R.id.tx_4, "field 'tx4'");
    target.tx4 = finder.castView(view, R.id.tx_4, "field 'tx4'");
    view = finder.findRequiredView(source, R.id.tx_5, "field 'tx5'");
    target.tx5 = finder.castView(view, R.id.tx_5, "field 'tx5'");
    view = finder.findRequiredView(source, R.id.tx_6, "field 'tx6'");
    target.tx6 = finder.castView(view, R.id.tx_6, "field 'tx6'");
    view = finder.findRequiredView(source, R.id.tx_7, "field 'tx7'");
    target.tx7 = finder.castView(view, R.id.tx_7, "field 'tx7'");
    // The sixth and seventh score rows are bound as layouts of their own so the adapter can hide
    // them as a unit.
    view = finder.findRequiredView(source, R.id.lin_score_6, "field 'lin6'");
    target.lin6 = finder.castView(view, R.id.lin_score_6, "field 'lin6'");
    view = finder.findRequiredView(source, R.id.lin_score_7, "field 'lin7'");
    target.lin7 = finder.castView(view, R.id.lin_score_7, "field 'lin7'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the views afterwards.
   */
  @Override public void unbind(T target) {
    target.ques = null;
    target.radioGroup = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.tx1 = null;
    target.tx2 = null;
    target.tx3 = null;
    target.tx4 = null;
    target.tx5 = null;
    target.tx6 = null;
    target.tx7 = null;
    target.lin6 = null;
    target.lin7 = null;
  }
}
