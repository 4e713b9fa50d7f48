/*
 * Connects AddMemberActivity's views to its fields and click handlers. bind looks up each id in
 * source through the Finder, casts the view to the field's declared type and assigns it to the
 * target. For clickable ids it then attaches a DebouncingOnClickListener that calls the matching
 * no-argument method on that same target. unbind clears only the view fields, so bind must run
 * after the content view exists, as AddMemberActivity.onCreate does before using any field.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddMemberActivity$$ViewBinder<T extends AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view afterwards does not change handlers already attached.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.family_relation_edit, "field 'family_relation_Tx'");
    target.family_relation_Tx = finder.<TextView>castView(view, R.id.family_relation_edit, "field 'family_relation_Tx'");
    view = finder.findRequiredView(source, R.id.family_relation_check, "field 'family_relation_check'");
    target.family_relation_check = finder.<LinearLayout>castView(view, R.id.family_relation_check, "field 'family_relation_check'");
    view = finder.findRequiredView(source, R.id.family_name_edit, "field 'family_name_edit'");
    target.family_name_edit = finder.<EditText>castView(view, R.id.family_name_edit, "field 'family_name_edit'");
    // This id gets both a field and a handler: the cast result goes to the field and the uncast
    // view receives the listener, and the next three ids follow the same pattern.
    view = finder.findRequiredView(source, R.id.family_id_num_edit, "field 'family_id_num_edit' and method 'inputIdcard'");
    target.family_id_num_edit = finder.<TextView>castView(view, R.id.family_id_num_edit, "field 'family_id_num_edit'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not open
    // the ID dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputIdcard();
      }
    });
    view = finder.findRequiredView(source, R.id.famile_relation_listview, "field 'famile_relation_listview'");
    target.famile_relation_listview = finder.<ListView>castView(view, R.id.famile_relation_listview, "field 'famile_relation_listview'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'headAvatar' and method 'setAvatar'");
    target.headAvatar = finder.<CircleImageView>castView(view, R.id.profile_image, "field 'headAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.family_birth, "field 'txbirth' and method 'setBirth'");
    target.txbirth = finder.<TextView>castView(view, R.id.family_birth, "field 'txbirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.family_sex, "field 'txsex' and method 'setSex'");
    target.txsex = finder.<TextView>castView(view, R.id.family_sex, "field 'txsex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSex();
      }
    });
    // From here on the ids only carry handlers; no field keeps these views, which is why unbind
    // does not mention them.
    view = finder.findRequiredView(source, R.id.img_scan, "method 'goScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goScan();
      }
    });
    view = finder.findRequiredView(source, R.id.family_cancle, "method 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.family_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure();
      }
    });
    view = finder.findRequiredView(source, R.id.view_help1, "method 'hide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hide();
      }
    });
    view = finder.findRequiredView(source, R.id.family_relation, "method 'relation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.relation();
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * Nulls every field bind assigned so the activity no longer refers to its views; the click
   * listeners are left in place and still point at target.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.family_relation_Tx = null;
    target.family_relation_check = null;
    target.family_name_edit = null;
    target.family_id_num_edit = null;
    target.famile_relation_listview = null;
    target.headAvatar = null;
    target.txbirth = null;
    target.txsex = null;
  }
}
