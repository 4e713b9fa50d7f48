/*
 * Connects UserCurrentProfileActivity to its layout for ButterKnife. bind looks up each view by id
 * in source and stores the ones the activity keeps in its fields. It also attaches click handlers
 * that call the activity's handler methods. unbind clears the stored fields again.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so every field it sets is filled
 * before initListener writes into those views.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

/**
 * The type parameter lets one binder serve the activity and any subclass, since only fields and
 * methods declared on the activity are touched.
 */
public class UserCurrentProfileActivity$$ViewBinder<T extends UserCurrentProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored or given a listener before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout missing any of these ids fails here at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView casts to the declared field type, EaseTitleBar here; a layout view of another type
    // fails with an error naming this field.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The avatar view is both stored and clickable, so this one lookup serves the headAvatar field
    // and the cheader handler.
    view = finder.findRequiredView(source, R.id.user_head_avatar, "field 'headAvatar' and method 'cheader'");
    target.headAvatar = finder.castView(view, R.id.user_head_avatar, "field 'headAvatar'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap opens one picker or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cheader();
      }
    });
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.user_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.user_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.user_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'tvsex'");
    target.tvsex = finder.castView(view, R.id.user_sex, "field 'tvsex'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'tvaddress'");
    target.tvaddress = finder.castView(view, R.id.user_address, "field 'tvaddress'");
    view = finder.findRequiredView(source, R.id.user_doc, "field 'tvauth'");
    target.tvauth = finder.castView(view, R.id.user_doc, "field 'tvauth'");
    view = finder.findRequiredView(source, R.id.user_high, "field 'txhigh'");
    target.txhigh = finder.castView(view, R.id.user_high, "field 'txhigh'");
    view = finder.findRequiredView(source, R.id.user_weight, "field 'txweight'");
    target.txweight = finder.castView(view, R.id.user_weight, "field 'txweight'");
    view = finder.findRequiredView(source, R.id.user_birth, "field 'txbirth'");
    target.txbirth = finder.castView(view, R.id.user_birth, "field 'txbirth'");
    view = finder.findRequiredView(source, R.id.user_card_id, "field 'txuser_card_id'");
    target.txuser_card_id = finder.castView(view, R.id.user_card_id, "field 'txuser_card_id'");
    view = finder.findRequiredView(source, R.id.user_sheng_li_sta, "field 'user_sheng_li_sta'");
    target.user_sheng_li_sta = finder.castView(view, R.id.user_sheng_li_sta, "field 'user_sheng_li_sta'");
    view = finder.findRequiredView(source, R.id.sheng_li_sta_check, "field 'sheng_li_sta_check'");
    target.sheng_li_sta_check = finder.castView(view, R.id.sheng_li_sta_check, "field 'sheng_li_sta_check'");
    view = finder.findRequiredView(source, R.id.shengli_listview, "field 'shengli_listview'");
    target.shengli_listview = finder.castView(view, R.id.shengli_listview, "field 'shengli_listview'");
    // rl_phone is also kept both as a field and as a click target; changePhoen decides whether to
    // show the bound phone or start the change screen.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'changePhoen'");
    target.rl_phone = finder.castView(view, R.id.rl_phone, "field 'rl_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoen();
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userphone'");
    target.userphone = finder.castView(view, R.id.user_phone, "field 'userphone'");
    // From here on the views are only click targets: no field keeps them, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_sick, "method 'gosick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yuan_wai, "method 'yuanwaisuifang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuanwaisuifang();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_familydoc, "method 'familydoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.familydoc();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address, "method 'setAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'cnick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cnick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_high, "method 'sethigh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sethigh();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'setweight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setweight();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'setbirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbirth();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'csex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.csex();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_card_id, "method 'idCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCard();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_doc_do, "method 'cdoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cdoc();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_more, "method 'cmore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cmore();
      }
    });
    // The next three handlers drive the physiological-status panel: shegnlistate shows it, sure
    // hides it and saves the choices, and cancle hides it without saving.
    view = finder.findRequiredView(source, R.id.rl_sheng_li_sta, "method 'shegnlistate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shegnlistate();
      }
    });
    view = finder.findRequiredView(source, R.id.shegnli_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = finder.findRequiredView(source, R.id.sheng_li_cancle, "method 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    // view_help hides the same panel too, so tapping it acts like cancle.
    view = finder.findRequiredView(source, R.id.view_help, "method 'viewhelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewhelp();
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields bind assigned; the click listeners remain on the views, since
   * only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.headAvatar = null;
    target.tvNickName = null;
    target.tvUsername = null;
    target.tvsex = null;
    target.tvaddress = null;
    target.tvauth = null;
    target.txhigh = null;
    target.txweight = null;
    target.txbirth = null;
    target.txuser_card_id = null;
    target.user_sheng_li_sta = null;
    target.sheng_li_sta_check = null;
    target.shengli_listview = null;
    target.rl_phone = null;
    target.userphone = null;
  }
}
