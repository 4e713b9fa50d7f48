/*
 * Connects a home-screen fragment to its inflated layout. bind looks up each view by resource ID,
 * casts it to the declared field type and stores it in the fragment. For tappable regions it also
 * attaches a click listener that forwards to a fragment method. unbind undoes only the field side
 * by setting those references to null. bind has to run before the fragment touches any of these
 * fields, and every lookup is required, so a layout lacking any of the IDs stops binding at that
 * view.
 */
package pelravex.com.huanzhe.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.galdeno.phms.jkpt.patient.R;

/**
 * The type parameter is bounded by the fragment class, so the plain assignments below write
 * straight into its package-private fields.
 */
public class HomeFragmentNew$$ViewBinder<T extends HomeFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to the finder. Each pair of calls first fetches the view by ID
   * and then casts it. The quoted text names the field or method and is used in the failure
   * message when the view is absent or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = finder.castView(view, R.id.slider, "field 'mDemoSlider'");
    view = finder.findRequiredView(source, R.id.tx_class_content, "field 'txcontent'");
    target.txcontent = finder.castView(view, R.id.tx_class_content, "field 'txcontent'");
    view = finder.findRequiredView(source, R.id.tx_class_title, "field 'txtitle'");
    target.txtitle = finder.castView(view, R.id.tx_class_title, "field 'txtitle'");
    view = finder.findRequiredView(source, R.id.account_number, "field 'account_name'");
    target.account_name = finder.castView(view, R.id.account_number, "field 'account_name'");
    view = finder.findRequiredView(source, R.id.tx_celiang_date, "field 'txceliangdate'");
    target.txceliangdate = finder.castView(view, R.id.tx_celiang_date, "field 'txceliangdate'");
    view = finder.findRequiredView(source, R.id.tx_celiang_xiangmu, "field 'txceliangxiangmu'");
    target.txceliangxiangmu = finder.castView(view, R.id.tx_celiang_xiangmu, "field 'txceliangxiangmu'");
    view = finder.findRequiredView(source, R.id.tx_celiang_jieguo, "field 'txceliangjieguo'");
    target.txceliangjieguo = finder.castView(view, R.id.tx_celiang_jieguo, "field 'txceliangjieguo'");
    view = finder.findRequiredView(source, R.id.tx_celiang_zhi1, "field 'txceliangzhi1'");
    target.txceliangzhi1 = finder.castView(view, R.id.tx_celiang_zhi1, "field 'txceliangzhi1'");
    view = finder.findRequiredView(source, R.id.tx_celiang_zhi2, "field 'txceliangzhi2'");
    target.txceliangzhi2 = finder.castView(view, R.id.tx_celiang_zhi2, "field 'txceliangzhi2'");
    view = finder.findRequiredView(source, R.id.img_testhub, "field 'imgmedhub'");
    target.imgmedhub = finder.castView(view, R.id.img_testhub, "field 'imgmedhub'");
    // This row is both stored in linearLayoutchat and made clickable, which is why its description
    // names the field and the method together. The listener has to be attached here, before the
    // local view variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.lin_least_chat, "field 'linearLayoutchat' and method 'goDocMsg'");
    target.linearLayoutchat = finder.castView(view, R.id.lin_least_chat, "field 'linearLayoutchat'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on the row calls goDocMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDocMsg();
      }
    });
    // divchat is declared as a plain View, so it is stored without the castView step.
    view = finder.findRequiredView(source, R.id.div_last_chat, "field 'divchat'");
    target.divchat = view;
    view = finder.findRequiredView(source, R.id.img_doc_avatar, "field 'docava'");
    target.docava = finder.castView(view, R.id.img_doc_avatar, "field 'docava'");
    view = finder.findRequiredView(source, R.id.tx_doc_nick, "field 'docnick'");
    target.docnick = finder.castView(view, R.id.tx_doc_nick, "field 'docnick'");
    view = finder.findRequiredView(source, R.id.tx_doc_level, "field 'doclevle'");
    target.doclevle = finder.castView(view, R.id.tx_doc_level, "field 'doclevle'");
    view = finder.findRequiredView(source, R.id.tx_doc_hos, "field 'dochos'");
    target.dochos = finder.castView(view, R.id.tx_doc_hos, "field 'dochos'");
    view = finder.findRequiredView(source, R.id.list_today_yao, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_today_yao, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_menu1, "field 'img_menu1'");
    target.img_menu1 = finder.castView(view, R.id.img_menu1, "field 'img_menu1'");
    view = finder.findRequiredView(source, R.id.tx_menu_name1, "field 'tx_menu1'");
    target.tx_menu1 = finder.castView(view, R.id.tx_menu_name1, "field 'tx_menu1'");
    view = finder.findRequiredView(source, R.id.tx_menu_des1, "field 'tx_des1'");
    target.tx_des1 = finder.castView(view, R.id.tx_menu_des1, "field 'tx_des1'");
    view = finder.findRequiredView(source, R.id.img_menu2, "field 'img_menu2'");
    target.img_menu2 = finder.castView(view, R.id.img_menu2, "field 'img_menu2'");
    view = finder.findRequiredView(source, R.id.tx_menu_name2, "field 'tx_menu2'");
    target.tx_menu2 = finder.castView(view, R.id.tx_menu_name2, "field 'tx_menu2'");
    view = finder.findRequiredView(source, R.id.tx_menu_des2, "field 'tx_des2'");
    target.tx_des2 = finder.castView(view, R.id.tx_menu_des2, "field 'tx_des2'");
    view = finder.findRequiredView(source, R.id.img_menu3, "field 'img_menu3'");
    target.img_menu3 = finder.castView(view, R.id.img_menu3, "field 'img_menu3'");
    view = finder.findRequiredView(source, R.id.tx_menu_name3, "field 'tx_menu3'");
    target.tx_menu3 = finder.castView(view, R.id.tx_menu_name3, "field 'tx_menu3'");
    view = finder.findRequiredView(source, R.id.tx_menu_des3, "field 'tx_des3'");
    target.tx_des3 = finder.castView(view, R.id.tx_menu_des3, "field 'tx_des3'");
    // From here on the views are only click targets. None is kept in a field: each is fetched,
    // given a listener, and then replaced in view by the next lookup.
    view = finder.findRequiredView(source, R.id.lin_yongyao, "method 'goyongyao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goyongyao();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_health_jiance, "method 'gohealth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gohealth();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_class_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_last_mer, "method 'goHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHis();
      }
    });
    view = finder.findRequiredView(source, R.id.img_doc_message, "method 'goDocChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDocChat();
      }
    });
    // This text view and lin_yongyao reach the same medication entry screen through two different
    // fragment methods.
    view = finder.findRequiredView(source, R.id.tx_jinriyongyao, "method 'yongyao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongyao();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_menu1, "method 'goMenu1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMenu1();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_menu2, "method 'goMenu2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMenu2();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_menu3, "method 'goMenu3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMenu3();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_health_guanli, "method 'menuguanli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuguanli();
      }
    });
    view = finder.findRequiredView(source, R.id.family_in, "method 'infamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infamily();
      }
    });
  }

  /**
   * Clears every view field that bind assigned. The click-only views were never stored, so there
   * is nothing to clear for them.
   */
  @Override
  public void unbind(T target) {
    target.mDemoSlider = null;
    target.txcontent = null;
    target.txtitle = null;
    target.account_name = null;
    target.txceliangdate = null;
    target.txceliangxiangmu = null;
    target.txceliangjieguo = null;
    target.txceliangzhi1 = null;
    target.txceliangzhi2 = null;
    target.imgmedhub = null;
    target.linearLayoutchat = null;
    target.divchat = null;
    target.docava = null;
    target.docnick = null;
    target.doclevle = null;
    target.dochos = null;
    target.listView = null;
    target.img_menu1 = null;
    target.tx_menu1 = null;
    target.tx_des1 = null;
    target.img_menu2 = null;
    target.tx_menu2 = null;
    target.tx_des2 = null;
    target.img_menu3 = null;
    target.tx_menu3 = null;
    target.tx_des3 = null;
  }
}
