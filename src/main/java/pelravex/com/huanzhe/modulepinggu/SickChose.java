/*
 * Screen for choosing a set of codes "0" to "6", each shown by an image next to a clickable row,
 * and for saving the choice to the server. The launcher passes the current choice as a
 * comma-separated extra. onCreate splits that extra into diss, maps each code to one image in imsg
 * and shows the images of the chosen codes. Each row click toggles its code in diss and its image
 * together, so the two stay in step. The title bar's right action joins diss into a string and
 * posts it; on success it caches the string and closes.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.BaseRes;

public class SickChose extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.dise_hub1)
    ImageView hub1;
    @Bind(R.id.dise_hub2)
    ImageView hub2;
    @Bind(R.id.dise_hub3)
    ImageView hub3;
    @Bind(R.id.dise_hub4)
    ImageView hub4;
    @Bind(R.id.dise_hub5)
    ImageView hub5;
    @Bind(R.id.dise_hub6)
    ImageView hub6;
    @Bind(R.id.dise_hub7)
    ImageView hub7;
    String dis = "0";
    /**
     * Selected codes in selection order. A code that has no image, such as an unknown value from
     * the extra, stays in this list and is sent back unchanged by updateDis.
     */
    List<String> diss = new ArrayList<>();
    /**
     * Maps each code to its image and is filled in onCreate. The toggle methods rely on every code
     * from "0" to "6" being present here.
     */
    Map<String, ImageView> imsg = new HashMap<>();
    /**
     * Comma-joined form of diss. It is read from the extra on create, rebuilt by updateDis, and
     * copied to the user info cache after a successful save.
     */
    String stdiss = "";

    /**
     * dis is the comma-separated preselection; for example "3,1" shows the images toggled by
     * gaoxueya and manzufei.
     */
    public static void Launch(Activity from, String dis) {
        Intent intent = new Intent(from, SickChose.class);
        intent.putExtra("dis", dis);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_chose);
        // Binding must happen before the titleBar and hub fields are used below, because they are
        // null until then.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutVisibility(View.GONE);
        stdiss = getIntent().getStringExtra("dis");
        // A null or empty extra leaves diss empty. split drops trailing empty strings, so "3,1,"
        // gives ["3","1"]. An inner empty piece, as in "3,,1", is kept and later finds no image.
        if (!TextUtils.isEmpty(stdiss)) {
            String[] array = stdiss.split(",");
            for (int i = 0; i < array.length; i++) {
                diss.add(array[i]);
            }
        }

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDis();
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All images start hidden so that only the codes from the extra become visible.
        hub1.setVisibility(View.GONE);
        hub2.setVisibility(View.GONE);
        hub3.setVisibility(View.GONE);
        hub4.setVisibility(View.GONE);
        hub5.setVisibility(View.GONE);
        hub6.setVisibility(View.GONE);
        hub7.setVisibility(View.GONE);
        // Codes map to images out of order. For example, "3" is hub1, which gaoxueya toggles, and
        // "0" is hub7, which other toggles.
        imsg.put("0", hub7);
        imsg.put("1", hub2);
        imsg.put("2", hub3);
        imsg.put("3", hub1);
        imsg.put("4", hub5);
        imsg.put("5", hub4);
        imsg.put("6", hub6);

        // Codes with no image, such as unknown values or empty pieces, are skipped here but stay
        // in diss.
        for (int i = 0; i < diss.size(); i++) {
            if (null != imsg.get(diss.get(i)))
                imsg.get(diss.get(i)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Each toggle removes its code if present and otherwise appends it, so the code's position in
     * the saved string follows the order of the last selection.
     */
    @OnClick(R.id.lin_gaoxueya)
    void gaoxueya() {
        if (diss.contains("3")) {
            diss.remove("3");
            imsg.get("3").setVisibility(View.GONE);
        } else {
            diss.add("3");
            imsg.get("3").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_manzufei)
    void manzufei() {
        if (diss.contains("1")) {
            diss.remove("1");
            imsg.get("1").setVisibility(View.GONE);
        } else {
            diss.add("1");
            imsg.get("1").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_xiaochuan)
    void xiaochuan() {
        if (diss.contains("2")) {
            diss.remove("2");
            imsg.get("2").setVisibility(View.GONE);
        } else {
            diss.add("2");
            imsg.get("2").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_tangniao)
    void tangniao() {
        if (diss.contains("5")) {
            diss.remove("5");
            imsg.get("5").setVisibility(View.GONE);
        } else {
            diss.add("5");
            imsg.get("5").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_heart)
    void heart() {
        if (diss.contains("6")) {
            diss.remove("6");
            imsg.get("6").setVisibility(View.GONE);
        } else {
            diss.add("6");
            imsg.get("6").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_huxizanting)
    void zanting() {
        if (diss.contains("4")) {
            diss.remove("4");
            imsg.get("4").setVisibility(View.GONE);
        } else {
            diss.add("4");
            imsg.get("4").setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lin_other)
    void other() {
        if (diss.contains("0")) {
            diss.remove("0");
            imsg.get("0").setVisibility(View.GONE);
        } else {
            diss.add("0");
            imsg.get("0").setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a comma only between elements: ["3","1"] gives "3,1", a single element gives no comma,
     * and an empty list gives "", which is still sent.
     */
    void updateDis() {
        stdiss = "";
        for (int i = 0; i < diss.size(); i++) {
            if (i == diss.size() - 1) {
                stdiss += diss.get(i);
            } else {
                stdiss += diss.get(i) + ",";
            }
        }
        Log.e(TAG, stdiss);
        // The dialog opened here is dismissed in both callbacks below, so it closes on success and
        // on failure.
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchartID", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("disease", stdiss)
                .addParams("clientType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport error diss and the cache are left unchanged and the
                        // screen stays open, so the save can be tried again.
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        LogUtil.e(TAG, response);
                        Gson mgson = new Gson();
                        // A type of "0" means success. Any other type shows the server's msg and
                        // keeps the screen open.
                        BaseRes resLogin = mgson.fromJson(response, BaseRes.class);
                        if (resLogin.type.equals("0")) {
                            // The cache is written only after the server accepts the change, so a
                            // rejected save leaves the old value cached.
                            MyUserInfoCache.myinfo.disease = stdiss;
                            finish();
                        } else {
                            showTip(resLogin.msg);
                        }

                    }

                });
    }

}
