/*
 * Wires a FamilySignedActivity to its layout through ButterKnife. bind looks up four views into
 * the activity's fields and attaches click handlers to five more views. unbind clears the four
 * fields again. bind has to run after the layout is set, because every lookup is required.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galdeno.phms.jkpt.patient.R;

public class FamilySignedActivity$$ViewBinder<T extends FamilySignedActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws an exception naming the quoted field or method when its id is
     * absent from source, so a layout that lacks any of these nine ids cannot be bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.family_signed_listivew, "field 'family_signed_listivew'");
        target.family_signed_listivew = finder.castView(view, R.id.family_signed_listivew, "field 'family_signed_listivew'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.family_relation_checkX, "field 'family_Felation_checkX'");
        target.family_Felation_checkX = finder.castView(view, R.id.family_relation_checkX, "field 'family_Felation_checkX'");
        view = finder.findRequiredView(source, R.id.famile_relation_listviewX, "field 'famile_Relation_listviewX'");
        target.famile_Relation_listviewX = finder.castView(view, R.id.famile_relation_listviewX, "field 'famile_Relation_listviewX'");
        // Clicks go through DebouncingOnClickListener, which ignores rapid repeat taps, and then
        // call the matching package-visible method on target; target is final so the anonymous
        // listeners can hold it.
        view = finder.findRequiredView(source, R.id.right_layout, "method 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.add();
            }
        });
        view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.view_help1X, "method 'hide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.hide();
            }
        });
        view = finder.findRequiredView(source, R.id.family_cancleX, "method 'fcancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.fcancle();
            }
        });
        view = finder.findRequiredView(source, R.id.family_sureX, "method 'sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.sure();
            }
        });
    }

    /**
     * Only the four view fields are cleared; the click listeners stay attached to their views and
     * keep their reference to target.
     */
    @Override public void unbind(T target) {
        target.family_signed_listivew = null;
        target.right_text = null;
        target.family_Felation_checkX = null;
        target.famile_Relation_listviewX = null;
    }
}
