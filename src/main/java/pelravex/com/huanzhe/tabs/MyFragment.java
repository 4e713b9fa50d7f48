/*
 * Shows the signed-in user's name and avatar above a menu of rows, each of which opens a screen or
 * a dialog. updateUI decides whose name and avatar to show and whether the two scan rows appear.
 * It runs on every resume, on each RefreshEvent posted to EventBus, and whenever the user-info
 * observer reports a change. Both subscriptions start in onCreateView and end in onDestroy.
 */
package pelravex.com.huanzhe.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.dialog.BarcodeDialog;
import pelravex.com.huanzhe.event.RefreshEvent;
import pelravex.com.huanzhe.modelzxing.activity.CaptureActivity;
import pelravex.com.huanzhe.moudledoctor.DocTaskAllActivity;
import pelravex.com.huanzhe.moudledoctor.DocTimeActivity;
import pelravex.com.huanzhe.moudledoctor.FamilySignedActivity;
import pelravex.com.huanzhe.moudledoctor.MyDeviceActivity;
import pelravex.com.huanzhe.moudleknowledge.Favactivity;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.huanzhe.setting.SettingActivity;

public class MyFragment extends Fragment {


    @Bind(R.id.img_avator)
    RoundedImageView avator;
    @Bind(R.id.tx_name)
    TextView tx_name;
    @Bind(R.id.lin_doc)
    LinearLayout doc;
    @Bind(R.id.lin_scan_code)
    LinearLayout lin_scan_code;
    @Bind(R.id.lin_scan_find)
    LinearLayout lin_scan_find;
    @Bind(R.id.tx_doc)
    TextView txdoc;

    /**
     * Ignores which accounts changed and redraws for any change.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            updateUI();
        }
    };

    private void updateUI() {
        Log.e("MyFragment", "NIM_KIT ACC=" + NimUIKit.getAccount() + "   DemoCache ACC=" + DemoCache.getAccount());

        // For the main account, the scan rows are shown with the NIM account's name and avatar.
        // Otherwise the scan rows are hidden and the account id cached under KEY_CHAT_ID is shown
        // instead.
        if (MyPreferenceManager.getInstance().isMianacc()) {
            lin_scan_code.setVisibility(View.VISIBLE);
            lin_scan_find.setVisibility(View.VISIBLE);
            String username = NimUIKit.getAccount();
            MyUserInfoCache.getInstance().setUserNick(username, tx_name);
            MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, avator);
        } else {
            lin_scan_code.setVisibility(View.GONE);
            lin_scan_find.setVisibility(View.GONE);
            String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
            MyUserInfoCache.getInstance().setUserNick(username, tx_name);
            MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, avator);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_person, null);
        ButterKnife.bind(this, view);

        // The check stops a second onCreateView on the same instance from registering again, which
        // this EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The doctor row and its label are hidden for every user, and updateUI never shows them
        // again.
        doc.setVisibility(View.GONE);
        txdoc.setVisibility(View.GONE);
        registerObserver(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two subscriptions made in onCreateView: the EventBus subscriber and, below,
        // the user-info observer.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        registerObserver(false);
    }

    /**
     * This EventBus finds subscriber methods by the name onEvent and the parameter type, so
     * renaming this method stops these refreshes.
     */
    public void onEvent(RefreshEvent event) {
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return to the fragment, which picks up changes made while it was hidden.
        updateUI();
    }

    @OnClick(R.id.lin_scan_setting)
    void doset() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Opens the signed-in account's visiting hours for editing, with the ones stored on its
     * profile (userCallOutTime, Base64 of their JSON list).
     */
    @OnClick(R.id.lin_doc_time)
    void doctime() {
        String base64 = MyUserInfoCache.myinfo.userCallOutTime;
        // A missing or empty value passes "", so the activity opens with no hours. Otherwise the
        // Base64 is decoded to bytes, which are read as text in the platform default charset.
        DocTimeActivity.Launch(getActivity(), TextUtils.isEmpty(base64) ? "" : new String(Base64.decode(base64, Base64.DEFAULT)), false);
    }

    @OnClick(R.id.lin_doc_task)
    void doctask() {
        startActivity(new Intent(getActivity(), DocTaskAllActivity.class));
    }

    @OnClick(R.id.lin_scan_fav)
    void mufav() {
        startActivity(new Intent(getActivity(), Favactivity.class));
    }

    @OnClick(R.id.lin_scan_find)
    void scanfind() {
        startActivity(new Intent(getActivity(), CaptureActivity.class));

    }

    @OnClick(R.id.lin_home)
    void family() {
        startActivity(new Intent(getActivity(), FamilySignedActivity.class));
    }

    @OnClick(R.id.lin_scan_code)
    void scancode() {
        // Shows a dialog instead of starting an activity; this row is visible only for the main
        // account.
        new BarcodeDialog(getActivity()).show();
    }

    @OnClick(R.id.lin_my_device)
    void my_device() {
        startActivity(new Intent(getActivity(), MyDeviceActivity.class));
    }

    @OnClick(R.id.lin_person)
    void person() {
        // Always uses the KEY_CHAT_ID account, even when updateUI is showing the NIM account for a
        // main account.
        UserCurrentProfileActivity.Launch(getActivity(), MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"), true);
    }

    /**
     * Called with true from onCreateView and with false from onDestroy, so the observer that
     * redraws the views is removed when the fragment is destroyed.
     */
    private void registerObserver(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

}
