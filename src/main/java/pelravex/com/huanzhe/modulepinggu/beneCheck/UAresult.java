package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import okhttp3.Call;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

/**
 * The uric-acid result (biochemistry type 23): grades the reading in mmol/L by the sex, shows it,
 * stores it and uploads it to upBiochemistry.
 */
public class UAresult extends MyBaseActivity {

    /** The tip of each grade (0 normal, 2 low, 3 high), as ShenghuaResult counts them. */
    static final String[] TIPS = {"尿酸正常", "", "尿酸偏低", "尿酸偏高，请注意饮食"};

    public static void Launch(Activity from, String value, String username, String id, String date, String sex) {
        Intent intent = new Intent(from, UAresult.class);
        intent.putExtra("value", value);
        intent.putExtra("username", username);
        intent.putExtra("id", id);
        intent.putExtra("date", date);
        intent.putExtra("sex", sex);
        from.startActivity(intent);
    }

    /** 2 below, 3 above the range (men 0.208-0.428, women "1" 0.155-0.357 mmol/L), else 0. */
    public static int grade(float mmol, String sex) {
        boolean woman = "1".equals(sex);
        if (mmol < (woman ? 0.155f : 0.208f)) return 2;
        if (mmol > (woman ? 0.357f : 0.428f)) return 3;
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_shenghua);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("尿酸");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent in = getIntent();
        String value = in.getStringExtra("value");
        String date = in.getStringExtra("date");
        if (TextUtils.isEmpty(date)) date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        int result = grade(Float.parseFloat(value), in.getStringExtra("sex"));

        ((TextView) findViewById(R.id.tx_shenghua_type)).setText(SystemConfig.shenghuaName[23]);
        TextView tv = (TextView) findViewById(R.id.tx_shenghua_value);
        tv.setText(value);
        tv.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        ((TextView) findViewById(R.id.tx_shenghua_danwei)).setText("mmol/L");
        TextView tip = (TextView) findViewById(R.id.tx_shenghua_tip);
        tip.setText(TIPS[result]);
        tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));

        final Measurerecord record = new Measurerecord();
        record.shegnhuaID = in.getStringExtra("id");
        record.date = date;
        record.type = 23;
        record.result = result;
        record.value = value;
        record.unit = "mmol/L";
        record.username = in.getStringExtra("username");
        record.getuuId();
        record.upNet = 0;
        record.token = NimUIKit.token;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(record);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                .addParams("token", NimUIKit.token)
                .addParams("biochemistryList", new Gson().toJson(Collections.singletonList(record)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast("同步失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            record.upNet = 1;
                            try {
                                DataBaseHelper.getHelper(UAresult.this).getMeasureDao().createOrUpdate(record);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            Toast("同步成功！");
                        }
                    }
                });
    }
}
