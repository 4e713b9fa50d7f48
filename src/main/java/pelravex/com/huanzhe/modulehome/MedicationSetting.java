/*
 * Collects one medication reminder (name, dose, intake type and a time of day) and saves it as a
 * valid task through the database helper. Picking a time writes the hour and minute into the
 * shared calendar set and raises dateset. save first checks, in order, that a time, a name and a
 * dose were given. It then moves set to the next day when set is not after the moment the screen
 * opened, and stores the task with its display time and a seconds-based code.
 */
package pelravex.com.huanzhe.modulehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Medicinetask;

public class MedicationSetting extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_time)
    EditText time;
    @Bind(R.id.ed_name)
    EditText edname;
    @Bind(R.id.ed_num)
    EditText ednum;
    @Bind(R.id.tx_unit)
    TextView txunit;

    @Bind(R.id.rg_med_eat)
    RadioGroup radioGroup;
    /**
     * now is taken when the activity is created and serves as the cutoff in save. set starts at
     * that same moment, and the picker replaces only its hour and minute, so its seconds stay from
     * creation.
     */
    Calendar now = Calendar.getInstance();
    Calendar set = Calendar.getInstance();

    TimePickerView pvTime1;
    boolean dateset = false;

    @OnClick(R.id.btn_time)
    void choseTime() {

        // The picker is built on the first tap and reused after that.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(MedicationSetting.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    // only the hour and minute of the picked time are used
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    set.set(Calendar.HOUR_OF_DAY,ca.get(Calendar.HOUR_OF_DAY));
                    set.set(Calendar.MINUTE,ca.get(Calendar.MINUTE));
                    time.setText(show.format(set.getTime()));
                    dateset = true;
                }
            }).setType(TimePickerView.Type.HOURS_MINS)
                    .build();
        }
        pvTime1.show();

    }

    /**
     * A value of 0 pairs with the ug unit and 1 with ml, as the radio listener below sets them.
     */
    int medtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_setting);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_med_eat1:
                        medtype = 0;
                        txunit.setText("ug");
                        break;
                    case R.id.rb_med_eat2:
                        medtype = 1;
                        txunit.setText("ml");
                        break;
                }
            }
        });
        // If this changes the selection, the listener sets medtype to 0 and the unit label to ug;
        // medtype already starts at 0 either way.
        radioGroup.check(R.id.rb_med_eat1);
    }

    /**
     * This is a 12-hour clock with an AM/PM marker, so 14:30 shows as 02:30 PM, and the marker
     * text follows the default locale.
     */
    SimpleDateFormat show = new SimpleDateFormat("hh:mm a");

    @OnClick(R.id.btn_setting_med_ok)
    void save() {
        if (!dateset) {
            Toast("请选择服药时间！");
            return;
        }
        String mname = edname.getEditableText().toString().trim();
        if (TextUtils.isEmpty(mname)) {
            Toast("请填写药品名！");
            return;
        }
        String mnum = ednum.getEditableText().toString().trim();
        if (TextUtils.isEmpty(mnum)) {
            Toast("请填写服用量！");
            return;
        }

        // For example, if the screen opened at 15:00 and the user picked 09:00, set is not after
        // now and moves to 09:00 the next day, while a pick of 16:00 stays on the same day.
        if (!set.after(now)) {
            set.add(Calendar.DAY_OF_MONTH, 1);
        }

        Medicinetask medicinerecord = new Medicinetask();
        medicinerecord.mname = mname;
        medicinerecord.type = medtype;
        medicinerecord.num = mnum;
        medicinerecord.valid = true;
        medicinerecord.time = show.format(set.getTime());
        // This is the reminder moment in seconds since the epoch, cast to int; for example,
        // 1,700,000,000,000 ms gives 1,700,000,000.
        medicinerecord.alarmcode = (int) (set.getTimeInMillis() / 1000);
        try {
            DataBaseHelper.getHelper(MedicationSetting.this).getMedTaskDao().create(medicinerecord);
            Toast("设置成功！");
            finish();
        } catch (SQLException e) {
            // On failure only the stack trace is printed and the screen stays open, so the user
            // can try to save again.
            e.printStackTrace();
        }
    }
}
