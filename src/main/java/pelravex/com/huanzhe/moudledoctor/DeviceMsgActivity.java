/*
 * Shows a scanned device string split into a SIM number and a device code, and binds or unbinds
 * that device for the current user through the server. onCreate takes the "res" extra, strips its
 * whitespace and splits it; the "isBinDing" extra decides whether the button unbinds ("0") or
 * binds. Binding first asks judgeBoundUser whether another user holds the device. If not, BinDing
 * runs at once; if so, a bottom dialog names that user, and its confirm button calls BinDing with
 * the holder's id kept in unUserHealthExtId. When a bind or unbind reply has type "0", the screen
 * shows its message and closes.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.moudledoctor.bean.BoundUserBean;
import pelravex.com.huanzhe.moudledoctor.bean.DeviceBean;

public class DeviceMsgActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Whole scanned string after whitespace removal; devicePhoneNum and deviceCode are its two
     * parts.
     */
    String deviceNum = "";
    String devicePhoneNum = "";
    String deviceCode = "";

    @Bind(R.id.device_num_tx)
    TextView device_num_tx;
    @Bind(R.id.device_num_tx1)
    TextView device_num_tx1;
    @Bind(R.id.btn_bangding)
    Button btn_bangding;
    /**
     * "0" means the device is already bound, so the button unbinds; any other value, including
     * null, makes the button bind.
     */
    String isBinDing;
    private AlertDialog alertDialog;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * Id of the user who currently holds the device. judgeBoundUser sets it, and the dialog's
     * confirm button sends it to BinDing so that user is released.
     */
    private String unUserHealthExtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_msg);
        ButterKnife.bind(this);

        // replaceBlank returns "" for a null extra, so a missing value reaches the length check
        // instead of throwing.
        deviceNum = DeviceMsgActivity.replaceBlank(getIntent().getStringExtra("res"));
        if (deviceNum.length() >= 13) {
            Log.e("tag", deviceNum.length() + "");
            // The first 13 characters are the SIM number and the rest the device code, e.g. 20
            // characters give 13 + 7. Shorter strings are not split and leave both parts empty.
            devicePhoneNum = deviceNum.substring(0, 13);
            deviceCode = deviceNum.substring(13, deviceNum.length());
        }
        isBinDing = getIntent().getStringExtra("isBinDing");
        // The text views are filled only when both parts are non-empty; otherwise they keep the
        // layout's text.
        if (!TextUtils.isEmpty(devicePhoneNum) && !TextUtils.isEmpty(deviceCode)) {
            Log.e("res", "devicePhoneNum = " + devicePhoneNum + "    deviceCode = " + deviceCode);
            device_num_tx.setText(devicePhoneNum);
            device_num_tx1.setText(deviceCode);
        }

        if ("0".equals(isBinDing)) {
            btn_bangding.setText("解除绑定");
        } else {
            btn_bangding.setText("绑定");
        }

    }

    @OnClick(R.id.btn_bangding)
    void clickBtn() {
        // Unbinding needs only the device code, while binding first checks whether someone else
        // holds the device.
        if ("0".equals(isBinDing)) {
            unBinDing(deviceCode);

        } else {
            judgeBoundUser(deviceCode);

        }
    }

    /**
     * 查看设备是否已绑定
     */
    private void judgeBoundUser(String equipmentCode) {
        Log.e(TAG, "judgeBoundUser: " + SystemConfig.BaseUrl + "/API/V2.1/isBindingEquipmentByEquipmentCode?equipmentCode=" + equipmentCode);
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/isBindingEquipmentByEquipmentCode")
                .addParams("equipmentCode", equipmentCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", e.toString());
                showTip("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", response.toString());
                BoundUserBean res = new Gson().fromJson(response, BoundUserBean.class);
                // "YES" leads to the takeover dialog with the holder's trimmed nickname, and "NO"
                // binds directly with an empty previous-holder id. Any other value does nothing.
                if (res.getResult().getIsBindingEquipment().equals("YES")) {
                    unUserHealthExtId = res.getResult().getUserHealthExt();
                    boundmanage(res.getResult().getNickname().trim());

                } else if (res.getResult().getIsBindingEquipment().equals("NO")) {
                    BinDing(deviceCode, devicePhoneNum, "");
                }
            }

        });

    }

    /**
     * Builds the confirmation dialog: the nickname is split across two text lines, and both
     * buttons send their clicks to this activity's onClick.
     */
    private void boundmanage(String nickname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
        View inflate = View.inflate(this, R.layout.activity_dialog, null);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        Button btn_false = (Button) inflate.findViewById(R.id.btn_false);
        Button btn_true = (Button) inflate.findViewById(R.id.btn_true);
        btn_false.setOnClickListener(this);
        btn_true.setOnClickListener(this);

        tv_1.setText("本台血压计已被" + nickname + "绑定使用,是否需");
        tv_2.setText("要解绑并绑定到您的账号上？");
        // The window's size and content are set after show, once the dialog has a window. It spans
        // the full screen width and 0.4 of the screen height at the bottom; for example, a 1920 px
        // tall screen gives a 768 px dialog.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
        window.setAttributes(p);

        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM); //可以设置显示的位置
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    /**
     * 绑定
     */
    private void BinDing(String equipmentCode, String equipmentCodeSim, String unUserHealthExtId) {
        // Posts the account id, the cached chat id as the user, the device code and SIM number,
        // and the previous holder to release, which is empty for a free device.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/bindingEquipment")
                .addParams("userDocExtId", NimUIKit.getAccount())
                .addParams("userHealthExtId", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("equipmentCode", equipmentCode)
                .addParams("equipmentCodeSim", equipmentCodeSim)
                .addParams("unUserHealthExtId", unUserHealthExtId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", e.toString());
                showTip("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", response.toString());
                DeviceBean res = new Gson().fromJson(response, DeviceBean.class);
                // Only type "0" shows the server message and closes the screen; any other reply
                // leaves the screen open without a message.
                if (res.getType().equals("0")) {
                    showTip(res.getMsg());
                    finish();
                }
            }
        });
    }

    /**
     * 解绑
     */
    private void unBinDing(String equipmentCode) {
        // Releases the device from the cached chat user; on type "0" it shows the server message
        // and closes the screen.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/unBindlingEquipment")
                .addParams("userHealthExtId", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("equipmentCode", equipmentCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", e.toString());
                showTip("网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", response.toString());
                DeviceBean res = new Gson().fromJson(response, DeviceBean.class);
                if (res.getType().equals("0")) {
                    showTip(res.getMsg());
                    finish();
                }
            }
        });
    }

    /**
     * 过滤空格、制表符和换行符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The alternatives also cover empty runs through \s*, and replacing those with nothing
            // has no effect, so the result is the input with every whitespace character removed;
            // for example, "1 2\n3" becomes "123".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    @Override
    public void onClick(View v) {
        // Handles the dialog's two buttons; clicks from other view ids are ignored.
        switch (v.getId()) {

            case R.id.btn_false:
                alertDialog.dismiss();
                break;
            case R.id.btn_true:
                // Rebinding reads the SIM number and code back from the text views. It runs only
                // when both of these and the previous holder's id are non-empty; otherwise the
                // dialog stays open with no message.
                String equipmentCodeSim = device_num_tx.getText().toString().trim();
                String equipmentCode = device_num_tx1.getText().toString().trim();
                if (!TextUtils.isEmpty(equipmentCodeSim) && equipmentCodeSim.length() > 0 && !TextUtils.isEmpty(equipmentCode) && equipmentCode.length() > 0 && !TextUtils.isEmpty(unUserHealthExtId) && unUserHealthExtId.length() > 0) {
                    BinDing(equipmentCode, equipmentCodeSim, unUserHealthExtId);
                }

                break;
        }
    }
}
