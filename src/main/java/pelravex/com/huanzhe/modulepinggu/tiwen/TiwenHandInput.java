/*
 * Records a body temperature at a chosen time, first in the local database and then on the server.
 * gosave checks the text and calls saveTiwen. saveTiwen stores a type 21 record marked pending
 * (upNet 0) and then calls upLoadTiwenCache. That method queries every pending type 21 record of
 * the current user, posts them as a JSON list, and on the exact success reply marks each one upNet
 * 1. cstart is shared: the picker writes it and saveTiwen reads it as the record time. The
 * progress dialog opened in saveTiwen is closed on each path that follows.
 */
package pelravex.com.huanzhe.modulepinggu.tiwen;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.util.InputUtil;

public class TiwenHandInput extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tx_time)
    TextView time;
    @Bind(R.id.ed_tiwen)
    EditText ed_tiwen;
    TimePickerView pvTime1;
    /**
     * The pattern is fixed width from year down to minute, so ordering these strings by the date
     * column also orders records by time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = "";
    String username = "";
    /**
     * Holds the measurement time: it is reset to now in onCreate and changed by the picker.
     */
    Calendar cstart = Calendar.getInstance();
    /**
     * Holds the pending records from the last query, and the response callback marks exactly these
     * as uploaded.
     */
    List<Measurerecord> datas = new ArrayList<>();

    @OnClick(R.id.btn_save)
    void gosave() {
        // Trimming makes whitespace-only input count as empty, and the trimmed string is stored as
        // typed.
        String temp = ed_tiwen.getEditableText().toString().trim();
        if (TextUtils.isEmpty(temp)) {
            Toast("请填写体温值");
        } else
            saveTiwen(temp);
    }

    @OnClick(R.id.lin_time)
    void cTime() {
        InputUtil.hideinpput(this);
        // The picker is built on first use and reused afterwards, so its listener always writes
        // into this activity's cstart.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Copies the picked fields one by one into the same cstart object that
                    // saveTiwen later reads, instead of replacing it.
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DATE, ca.get(Calendar.DATE));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }
        pvTime1.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiwenhandinput);
        ButterKnife.bind(this);
        // Records are filed under this chat id, and the upload query filters on the same value.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID", "");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BloodHistory.Launch(TiwenHandInput.this, 5);
            }
        });
        // The default measurement time is the moment the screen opens, and the label shows it
        // until a time is picked.
        cstart = Calendar.getInstance();
        time.setText(format.format(cstart.getTime()));
    }

    void saveTiwen(String temp) {
        showProgressDialog("正在同步体温数据");
        // The record time is read from cstart at save time, so the last picked time wins.
        date = format.format(cstart.getTime());
        Measurerecord m = new Measurerecord();
        m.date = date;
        // The upload query filters on type 21, so this value and that filter must change together.
        m.type = 21;
        m.temperature = temp;
        m.username = username;
        m.getuuId();
        // 0 marks the record as not yet uploaded, so the query below picks it up.
        m.upNet = 0;
        try {
            // The record is stored before any upload, so a failed upload leaves it pending, and
            // the next save sends it again along with the new one.
            DataBaseHelper.getHelper(this).getMeasureDao().create(m);
            upLoadTiwenCache();
        } catch (SQLException e) {
            // On a local failure no upload is attempted and the dialog opened above is closed
            // here.
            disProgressDialog();
            showTip("体温本地存储失败");
            e.printStackTrace();
        }
    }

    private void upLoadTiwenCache() {
        try {
            // Selects this user's type 21 records still marked 0, newest first, which includes
            // earlier ones whose upload failed. If the query throws, datas keeps its previous
            // contents.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date",
                    false).where().eq("type", 21).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }

        // An empty list means nothing to send, so only the dialog is closed.
        if (datas.size() != 0) {
            String token = NimUIKit.token;
            OkHttpUtils.getInstance();
            // Sends the token and the whole pending list serialised by Gson as one form field.
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upTemperature").addParams("token",
                    token).addParams("temperatureList", new Gson().toJson(datas)).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disProgressDialog();
                            Toast("同步服务器失败！");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String res, int id) {
                            disProgressDialog();
                            Log.e(TAG, "upLoadTiwenCache res=" + res);
                            // Success requires the body to equal this exact string. Any other
                            // reply shows no tip and leaves every record at upNet 0.
                            if (res.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                showTip("保存成功！");
                                // Sets upNet to 1 on each sent record and writes it back with
                                // createOrUpdate. A failure for one record is only logged, so that
                                // record stays pending and will be sent again.
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).upNet = 1;
                                    try {
                                        DataBaseHelper.getHelper(TiwenHandInput.this).getMeasureDao().createOrUpdate(datas.get(i));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        } else
            disProgressDialog();
    }
}
