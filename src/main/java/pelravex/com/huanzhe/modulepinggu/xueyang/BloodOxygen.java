/*
 * Lets the user enter blood-oxygen and heart-rate values by hand, with a reading time that starts
 * at the moment the screen opens. Picking a time changes cstart and its label. save checks both
 * fields and passes the parsed numbers and the formatted time to XueyangResult. The title bar's
 * right button opens the history screen.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.util.InputUtil;

/** Hand entry of SpO2, pulse and the time of the reading; opens XueyangResult. */
public class BloodOxygen extends MyBaseActivity {
    TextView time;
    EditText edOxygen, edHeart;
    /**
     * One pattern serves both the on-screen label and the time passed on, so the two always match;
     * the time is kept to the minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts at the creation time and changes only through the picker.
     */
    Calendar cstart = Calendar.getInstance();
    TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodoxygen);
        time = (TextView) findViewById(R.id.tx_time);
        edOxygen = (EditText) findViewById(R.id.ed_xueyang);
        edHeart = (EditText) findViewById(R.id.ed_heart);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BloodOxygen.this, XueyangHistoryActivity.class));
            }
        });
        findViewById(R.id.lin_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Shows the default time, so the label matches what save sends if the user never picks
        // one.
        time.setText(format.format(cstart.getTime()));
    }

    void save() {
        // Text is trimmed, so a field holding only spaces counts as empty.
        String oxygen = edOxygen.getText().toString().trim(), heart = edHeart.getText().toString().trim();
        if (TextUtils.isEmpty(oxygen)) {
            Toast("请填写血氧");
        } else if (TextUtils.isEmpty(heart)) {
            Toast("请填写心率");
        } else {
            try {
                // Both values are parsed before launching; input such as "9a", or one too large
                // for an int such as "99999999999", throws and shows the toast instead.
                XueyangResult.Launch(this, Integer.parseInt(oxygen), Integer.parseInt(heart), format.format(cstart.getTime()));
            } catch (NumberFormatException e) {
                Toast("请填写正确的数值");
            }
        }
    }

    void pickTime() {
        // Hides the soft keyboard so that it does not cover the picker.
        InputUtil.hideinpput(this);
        // The picker is built once, on first use, and then reused; its listener updates cstart and
        // the label together.
        if (pvTime == null) {
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    cstart.setTime(date);
                    time.setText(format.format(cstart.getTime()));
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime.show();
    }
}
