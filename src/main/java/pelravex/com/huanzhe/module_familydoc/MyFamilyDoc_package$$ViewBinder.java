/*
 * Connects MyFamilyDoc_package's view fields to the views of its inflated layout, wires the score
 * button to the activity's goScore method, and clears those fields again on unbind. bind looks up
 * each view by its resource id in the given source, casts it to the field's type and stores it on
 * the target. unbind sets the same thirteen fields back to null. The description strings name the
 * field or method, and they appear only in the error ButterKnife raises when a required view is
 * absent.
 */
package pelravex.com.huanzhe.module_familydoc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

public class MyFamilyDoc_package$$ViewBinder<T extends MyFamilyDoc_package> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails the whole bind instead
   * of leaving a null field. The casts depend on the layout's view types matching the declared
   * field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.package_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.package_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tx_package_subname, "field 'packagesubname'");
    target.packagesubname = finder.castView(view, R.id.tx_package_subname, "field 'packagesubname'");
    // The avatar id comes from the uikit module's resources, the same R the activity imports for
    // its avatar annotation. Every other id comes from the patient app's resources.
    view = finder.findRequiredView(source, com.netease.nim.uikit.R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, com.netease.nim.uikit.R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tx_user_name, "field 'txusername'");
    target.txusername = finder.castView(view, R.id.tx_user_name, "field 'txusername'");
    view = finder.findRequiredView(source, R.id.tx_user_releation, "field 'txreleation'");
    target.txreleation = finder.castView(view, R.id.tx_user_releation, "field 'txreleation'");
    view = finder.findRequiredView(source, R.id.tx_user_info, "field 'txinfo'");
    target.txinfo = finder.castView(view, R.id.tx_user_info, "field 'txinfo'");
    view = finder.findRequiredView(source, R.id.tx_docname, "field 'tx_docname'");
    target.tx_docname = finder.castView(view, R.id.tx_docname, "field 'tx_docname'");
    view = finder.findRequiredView(source, R.id.tx_package, "field 'txpackage'");
    target.txpackage = finder.castView(view, R.id.tx_package, "field 'txpackage'");
    view = finder.findRequiredView(source, R.id.tx_all_pay, "field 'txallpay'");
    target.txallpay = finder.castView(view, R.id.tx_all_pay, "field 'txallpay'");
    view = finder.findRequiredView(source, R.id.tx_self_pay, "field 'txselfpay'");
    target.txselfpay = finder.castView(view, R.id.tx_self_pay, "field 'txselfpay'");
    view = finder.findRequiredView(source, R.id.tx_use_date, "field 'txdate'");
    target.txdate = finder.castView(view, R.id.tx_use_date, "field 'txdate'");
    view = finder.findRequiredView(source, R.id.lin_sign, "field 'linsign'");
    target.linsign = finder.castView(view, R.id.lin_sign, "field 'linsign'");
    // The score button has no field. It is looked up only to attach a listener, and the debouncing
    // listener drops clicks that arrive in quick succession, so goScore is not triggered twice by
    // a double tap.
    view = finder.findRequiredView(source, R.id.btn_score, "method 'goScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goScore();
      }
    });
  }

  /**
   * Releases the view references so the activity no longer holds them. The listener set on the
   * score button is not removed here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.packagesubname = null;
    target.avatar = null;
    target.txusername = null;
    target.txreleation = null;
    target.txinfo = null;
    target.tx_docname = null;
    target.txpackage = null;
    target.txallpay = null;
    target.txselfpay = null;
    target.txdate = null;
    target.linsign = null;
  }
}
