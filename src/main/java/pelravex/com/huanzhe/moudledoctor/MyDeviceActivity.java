/*
 * Shows whether the active member has a device bound and routes the bind button. onResume asks the
 * server using the cached KEY_CHAT_ID, and the response fills isBinding, BinDingCode and the
 * status label. jump reads those two fields to open either the scanner or the device details.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modelzxing.activity.CaptureActivity;
import pelravex.com.huanzhe.moudledoctor.bean.DeviceBean;

public class MyDeviceActivity extends MyBaseActivity {

    @Bind(R.id.id_bang_ding)
    TextView id_bang_ding;
    /**
     * Both stay empty until a response of type "0" arrives, so a tap before then does nothing.
     */
    String isBinding ="";
    String BinDingCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.left_layout)
    void back(){
        finish();
    }

    @OnClick(R.id.bang_ding_device)
    void jump(){
        // Example: isBinding "NO" opens CaptureActivity with from "1"; any other state with a
        // non-empty code opens DeviceMsgActivity with the code as res and isBinDing "0".
        if (!TextUtils.isEmpty(isBinding)&&"NO".equals(isBinding)){
            startActivity(new Intent(MyDeviceActivity.this,CaptureActivity.class).putExtra("from","1"));
        }else if(!TextUtils.isEmpty(BinDingCode)){
            startActivity(new Intent(MyDeviceActivity.this,DeviceMsgActivity.class).putExtra("res",BinDingCode).putExtra("isBinDing","0"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again on every resume, so the state is refreshed each time the screen comes back
        // to the front.
        isBindingEquipment();
    }

    private void isBindingEquipment() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/isBindingEquipment")
                .addParams("userHealthExtId", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", response);
                DeviceBean res = new Gson().fromJson(response, DeviceBean.class);
                if (res.getType().equals("0")) {
                    isBinding = res.getResult().getIsBindingEquipment();
                    // The SIM part and the equipment code are joined by one space; for example,
                    // "S" and "E" give "S E".
                    BinDingCode=res.getResult().getEquipmentCodeSim()+" "+res.getResult().getEquipmentCode();
                    // Any value other than "NO" counts as bound and uses tx_blue, while "NO" uses
                    // tx_sub; non-"0" types and network errors leave the fields and the label
                    // unchanged.
                    if ("NO".equals(res.getResult().getIsBindingEquipment())) {
                        id_bang_ding.setText("未绑定");
                        id_bang_ding.setTextColor(getResources().getColor(R.color.tx_sub));
                    } else {
                        id_bang_ding.setText("已绑定");
                        id_bang_ding.setTextColor(getResources().getColor(R.color.tx_blue));
                    }
                }
            }
        });

    }
}
