/*
 * Records one blood pressure reading: onCreate shows the time the screen opened, gosave checks the
 * high, low and heart rate fields in that order and writes a type 0 measure record, and gohis
 * opens BloodHistory with type 0.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;

public class Bloodpressure extends MyBaseActivity {
    @Bind(R.id.tx_time)
    TextView time;
    @Bind(R.id.ed_h_bpre)
    EditText ed_hbpre;
    @Bind(R.id.ed_l_bpre)
    EditText ed_lbpre;
    @Bind(R.id.ed_heart)
    EditText ed_heart;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Computed once at construction, so the label and every record saved during this visit share
     * that minute.
     */
    String date = format.format(new Date());

    @OnClick(R.id.btn_save)
    void gosave() {
        String hbpre = ed_hbpre.getEditableText().toString().trim();
        // Only the first empty field is reported; the later fields are read only after the earlier
        // ones pass.
        if (TextUtils.isEmpty(hbpre)) {
            Toast("请填写高压");
            return;
        } else {
            String lbpre = ed_lbpre.getEditableText().toString().trim();
            if (TextUtils.isEmpty(lbpre)) {
                Toast("请填写低压");
                return;
            } else {
                String heart = ed_heart.getEditableText().toString().trim();
                if (TextUtils.isEmpty(heart)) {
                    Toast("请填写心率");
                    return;
                } else {
                    // The readings are stored as the trimmed text, with no numeric parsing or
                    // range check, and only date, type and the three readings are set on the
                    // record.
                    Measurerecord measurerecord = new Measurerecord();
                    measurerecord.date = date;
                    measurerecord.type = 0;

                    measurerecord.highhanded = hbpre;
                    measurerecord.lowpressure = lbpre;
                    measurerecord.heartrate = heart;
                    try {
                        // Each tap inserts a new row; a failed insert only prints the stack trace,
                        // so no toast tells the user.
                        DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
                        Toast("保存成功！");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            }

        }


    }

    @OnClick(R.id.btn_his)
    void gohis() {
        Intent intent = new Intent(this, BloodHistory.class);

        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodpressure);

        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unlike BloodSmok, the label puts a caption in front of the time.
        time.setText("时间：" + date);

    }
}
