/*
 * Screen where the user enters high pressure, low pressure and heart rate with a measurement time,
 * then opens a result screen or the history list. onCreate binds the views, wires the title bar
 * and sets cstart to the current time, which the time label shows. cTime opens a picker whose
 * selection is copied into cstart and shown again. gosave validates the three fields and passes
 * them, with cstart formatted by format, to XueyaResultActivity. The title bar's right button and
 * the history button both go to the history screen.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.util.InputUtil;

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

    /**
     * Minute precision: the label and the time handed to the result screen both omit seconds, e.g.
     * 8:05:42 is formatted as 08:05.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * Fields are checked in order and the first empty one stops with a toast. Text such as "120.5"
     * or a value beyond int range passes the empty check but makes parseInt throw, which ends with
     * a toast.
     */
    @OnClick(R.id.btn_save)
    void gosave() {
        String hbpre = ed_hbpre.getEditableText().toString().trim();
        if (TextUtils.isEmpty(hbpre)) {
            Toast("请填写高压");
        } else {
            String lbpre = ed_lbpre.getEditableText().toString().trim();
            if (TextUtils.isEmpty(lbpre)) {
                Toast("请填写低压");
            } else {
                String heart = ed_heart.getEditableText().toString().trim();
                if (TextUtils.isEmpty(heart)) {
                    Toast("请填写心率");
                }else {
                    try {
                        // cstart is set in onCreate, so a save without picking a time uses the
                        // moment the screen was created.
                        XueyaResultActivity.Launch(this, Integer.parseInt(hbpre), Integer.parseInt(lbpre), Integer.parseInt(heart),format.format(cstart.getTime()));
                    } catch (NumberFormatException e) {
                        Toast("请填写正确的数值");
                    }

                }
            }
        }
    }

    /**
     * Built on the first call to cTime and reused afterwards, so the listener below keeps writing
     * into the same cstart.
     */
    TimePickerView pvTime1;//时间pv 选择器
    Calendar cstart;

    @OnClick(R.id.lin_time)
    void cTime() {
        // Hides the soft keyboard first so it does not cover the picker.
        InputUtil.hideinpput(this);

        //时间选择器
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Fields are copied into the existing cstart instead of replacing it, so
                    // gosave reads the picked time. Seconds are copied although the picker type
                    // only offers year to minute.
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime1.show();
    }

    @OnClick(R.id.btn_his)
    void gohis() {
        Intent intent = new Intent(this, XueyaHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since it looks the ids up in the inflated
        // layout; titleBar and time are used right after.
        setContentView(R.layout.activity_bloodpressure);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's right button opens the same history screen as the history button.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gohis();
            }
        });
        // Sets the default measurement time to now and shows it before any pick.
        cstart = Calendar.getInstance();
        time.setText(format.format(cstart.getTime()));
    }


}
