/*
 * Lets the user write a reminder for one patient, pick its day and time and how many days early it
 * should fire, then saves it as a DocTask and schedules an alarm for it. Launch passes the
 * nickname and the doctor and user names as extras, and onCreate reads them back. The two pickers
 * and the action sheet all write into shared state: calendar1, the two chosen flags and datefix.
 * addremind reads that state only after checking that the text, date and time were all given.
 */
package pelravex.com.huanzhe.moudledoctor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.moudledoctor.bean.DocTask;

public class DocTaskSetActivity extends MyBaseActivity {
    @Bind(R.id.ed_remind)
    EditText edremind;
    @Bind(R.id.text_date)
    TextView tdate;
    @Bind(R.id.text_time)
    TextView ttime;
    @Bind(R.id.text_user_nick)
    TextView tnick;
    @Bind(R.id.text_remind_type)
    TextView ttype;

    /**
     * Holds both the picked date and the picked time. It starts at the moment the screen is
     * created, so its seconds and milliseconds stay from then and reach alarmid.
     */
    Calendar calendar1 = Calendar.getInstance();
    SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm");

    TimePickerView pvTime1;
    TimePickerView pvTime2;

    String nick = "";
    String doc = "";
    String user = "";


    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void Launch(Activity from, String nick, String doc, String user) {
        Intent intent = new Intent(from, DocTaskSetActivity.class);
        intent.putExtra("nick", nick);
        intent.putExtra("doc", doc);
        intent.putExtra("user", user);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctask_set);
        ButterKnife.bind(this);
        dataBaseHelper = DataBaseHelper.getHelper(this);
        nick = getIntent().getStringExtra("nick");
        doc = getIntent().getStringExtra("doc");
        user = getIntent().getStringExtra("user");
        tnick.setText(nick);
    }

    @OnClick(R.id.lin_date)
    void setDate() {
        // The picker is built on the first tap and reused afterwards, so its listener is attached
        // only once.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only year, month and day are copied, so the time already chosen in calendar1
                    // is kept.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    calendar1.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
                    tdate.setText(dateformatter.format(calendar1.getTime()));
                    haschoosedate = true;
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
        }
        pvTime1.show();
    }

    @OnClick(R.id.lin_time)
    void setTime() {
        if (pvTime2 == null) {
            pvTime2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only hour and minute are copied, leaving the date already set by the date
                    // picker in place, so either picker may be used first.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    calendar1.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    calendar1.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    ttime.setText(timeformatter.format(calendar1.getTime()));
                    isHaschoosetime = true;
                }
            }).setType(TimePickerView.Type.HOURS_MINS)
                    .build();
        }
        pvTime2.show();
    }

    /**
     * Number of days taken off the chosen date when the task is saved. The action sheet sets 0, 1
     * or 2.
     */
    int datefix = 0;//0当天提醒，1提前一天，2提前两天
    /**
     * addremind refuses to save until both flags are true, since until then calendar1 still holds
     * the values it had when the screen was created.
     */
    boolean haschoosedate = false;
    boolean isHaschoosetime = false;

    @OnClick(R.id.lin_remind)
    void setremind() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("当天提醒", "提前一天", "提前两天")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order of the three titles. Cancelling or tapping
                        // outside leaves datefix and the label unchanged, so datefix stays 0 until
                        // a choice is made.
                        switch (index) {
                            case 0:
                                datefix = 0;
                                ttype.setText("当天提醒");
                                break;
                            case 1:
                                datefix = 1;
                                ttype.setText("提前一天");
                                break;
                            case 2:
                                datefix = 2;
                                ttype.setText("提前两天");
                                break;
                        }
                    }
                }).show();
    }

    @OnClick(R.id.btn_sure)
    void addremind() {
        // Checks run in the order text, date, time, and only the first missing one is reported.
        String remind = edremind.getText().toString().trim();
        if (TextUtils.isEmpty(remind)) {
            showTip("请填写提醒内容！");
            return;
        }
        if (!haschoosedate) {
            showTip("请选择提醒日期！");
            return;
        }
        if (!isHaschoosetime) {
            showTip("请选择提醒时间！");
            return;
        }
        DocTask docTask=new DocTask();
        docTask.docusername=doc;
        docTask.tousernmae=user;
        docTask.nickname=nick;
        docTask.isremind=true;
        docTask.task=remind;
        docTask.isvalid=true;
        // The reminder comes datefix days earlier; the shift is applied before formatting, so the
        // stored date and time show the shifted day.
        Calendar remindAt = (Calendar) calendar1.clone();
        // Working on a clone leaves calendar1 unshifted, so pressing confirm again subtracts
        // datefix only once; for example, day 10 with datefix 2 gives day 8.
        remindAt.add(Calendar.DATE,-datefix);
        docTask.date=dateformatter.format(remindAt.getTime());
        docTask.time=timeformatter.format(remindAt.getTime());
        // Seconds since the epoch cast to int, including calendar1's leftover seconds; the cast
        // stays exact while the value is at most 2,147,483,647.
        docTask.alarmid=(int)((remindAt.getTimeInMillis())/1000);
        try {
            // A failed save is only logged; setAlarm still runs after it.
            dataBaseHelper.getDocTaskDao().createOrUpdate(docTask);
        }catch (SQLException e){
            e.printStackTrace();
        }
        setAlarm(docTask);
    }

    /**
     * The alarm goes off at the stored date and time (the lead days already taken off) and
     * DocTaskAlarmReceiver shows the reminder; the alarmid keeps each task's alarm apart.
     */
    private void setAlarm(DocTask docTask) {
        Date at;
        try {
            // Parsing the stored strings keeps only the minute, so a remindAt of 14:30:45 fires at
            // 14:30:00. If parsing fails, no alarm is set although the task was already saved.
            at = new SimpleDateFormat("yyyy年MM月dd日HH:mm").parse(docTask.date + docTask.time);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(this, DocTaskAlarmReceiver.class);
        intent.putExtra("nick", docTask.nickname);
        intent.putExtra("task", docTask.task);
        // The request code is alarmid, so saving another task with the same alarmid reuses this
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its nick and task extras.
        PendingIntent operation = PendingIntent.getBroadcast(this, docTask.alarmid, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at.getTime(), operation);
    }
}
