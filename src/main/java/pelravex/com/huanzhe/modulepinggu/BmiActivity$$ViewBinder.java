/*
 * Binds the views of BmiActivity's layout to its fields and wires the calculate button.
 * ButterKnife.bind(this) looks this binder up for the activity. For each field, bind pairs
 * findRequiredView with castView, so every listed id must exist in the inflated layout. unbind
 * clears the same ten fields so the activity holds no views after teardown.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

/**
 * 绑定Activity布局文件控件
 */
public class BmiActivity$$ViewBinder<T extends BmiActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.tx_shengao, "field 'txshengao'");
		target.txshengao = finder.castView(view, R.id.tx_shengao, "field 'txshengao'");
		view = finder.findRequiredView(source, R.id.tx_tizhong, "field 'txtizhong'");
		target.txtizhong = finder.castView(view, R.id.tx_tizhong, "field 'txtizhong'");
		view = finder.findRequiredView(source, R.id.img_hub, "field 'hub'");
		target.hub = finder.castView(view, R.id.img_hub, "field 'hub'");
		view = finder.findRequiredView(source, R.id.img_hub2, "field 'hub2'");
		target.hub2 = finder.castView(view, R.id.img_hub2, "field 'hub2'");
		view = finder.findRequiredView(source, R.id.tx_bmi, "field 'txbmi'");
		target.txbmi = finder.castView(view, R.id.tx_bmi, "field 'txbmi'");
		view = finder.findRequiredView(source, R.id.tx_body, "field 'txbody'");
		target.txbody = finder.castView(view, R.id.tx_body, "field 'txbody'");
		// The description names both the field and the method because this one view serves both.
		// The local view is still this button when the listener is set just below.
		view = finder.findRequiredView(source, R.id.btn_cault, "field 'btncau' and method 'jisuan'");
		target.btncau = finder.castView(view, R.id.btn_cault, "field 'btncau'");
		// DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
		// itself, so a quick double tap runs jisuan, and with it the upload, once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.jisuan();
			}
		});
		view = finder.findRequiredView(source, R.id.weight_scrollview, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.weight_scrollview, "field 'scrollView'");
		view = finder.findRequiredView(source, R.id.weight_scrollview2, "field 'scrollView2'");
		target.scrollView2 = finder.castView(view, R.id.weight_scrollview2, "field 'scrollView2'");
	}

	@Override
	public void unbind(T target) {
		target.titleBar = null;
		target.txshengao = null;
		target.txtizhong = null;
		target.hub = null;
		target.hub2 = null;
		target.txbmi = null;
		target.txbody = null;
		target.btncau = null;
		target.scrollView = null;
		target.scrollView2 = null;
	}
}
