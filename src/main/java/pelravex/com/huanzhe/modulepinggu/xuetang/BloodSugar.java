/*
 * Screen for entering one blood-sugar reading: the user picks a date and time, scrolls a
 * horizontal ruler whose stop offset becomes the value in txsugar, and picks a period from a radio
 * group. onCreate binds views, wires the ruler through initRule and sets the period listener.
 * gosave checks that a period and a value exist, computes a key from date, period and user, and
 * looks for a stored record with that key. On a match it asks before deleting it; either way it
 * then closes this screen and opens XuetangRes with the entered values.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.ObservableHorizontalScrollView;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.widget.MyRadioGroup;

public class BloodSugar extends MyBaseActivity {
    @Bind(R.id.tx_time)
    TextView time;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.ed_bsugar)
    TextView txsugar;

    @Bind(R.id.radio1)
    MyRadioGroup radioGroup;
    @Bind(R.id.img_hub)
    ImageView hub;

    /**
     * Built on the first tap and reused afterwards.
     */
    TimePickerView pvTime1;
    /**
     * Minute precision, so strdate never carries seconds even though cstart does.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts as the moment this object is created, so saving without using the picker uses that
     * time.
     */
    String strdate = format.format(new Date());
    Calendar cstart = Calendar.getInstance();

    /**
     * -1 means no period chosen yet and blocks saving; the radio listener sets 0 to 7, which also
     * indexes SystemConfig.xuetangtime.
     */
    int xuetang_time = -1;
    /**
     * Set to 1 for radio_a_brek, radio_a_lan and radio_a_din, 0 for the other five ids.
     */
    int xuetang_kongfu = 0;
    /**
     * Refilled from txsugar on every save attempt.
     */
    String xuetang_value = "";

    @OnClick(R.id.tx_time)
    void choseTime() {
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Fields are copied one by one into the shared cstart rather than replacing
                    // it.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                    // Updating strdate along with the label makes gosave use the picked time.
                    strdate = format.format(cstart.getTime());
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }
        pvTime1.show();

    }

    @OnClick(R.id.btn_save)
    void gosave() {
        // The period is checked before the value, so only one tip shows per attempt.
        if (xuetang_time == -1) {
            showTip("请选择血糖测量时间！");
            return;
        }

        xuetang_value = txsugar.getText().toString();
        // Only an empty string is rejected; the text is not parsed as a number here.
        if (xuetang_value.equals("")) {
            showTip("请选择血糖值！");
            return;
        }

        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = strdate;
        // Type 1 is also the filter in the lookup below, keeping the search to this kind of
        // record.
        measurerecord.type = 1;
        measurerecord.bloodsugar = xuetang_value;
        measurerecord.bsbefore = xuetang_kongfu;
        measurerecord.xuetangtime = xuetang_time;
        measurerecord.username = username;

        // Called with the date string, period and user; the resulting measurerecord.uuid is the
        // key of the lookup below.
        measurerecord.getxuetangUUID(strdate, xuetang_time, username);
        measurerecord.getxuetangmill();
        measurerecord.upNet = 0;

            /*保存到数据库中*/
        try {
            // Matches type, user and uuid; queryForFirst returns null when nothing matches, which
            // selects the direct path.
            final Measurerecord datas = dataBaseHelper.getHelper(BloodSugar.this).getMeasureDao().queryBuilder()
                    .where().eq("type", 1)
                    .and().eq("username", username)
                    .and().eq("uuid", measurerecord.uuid)
                    .queryForFirst();
            if(datas!=null){
                // xuetang_time is within 0 to 7 here because -1 returned earlier, so the array
                // index holds.
                new AlertDialog.Builder(BloodSugar.this).setMessage("您已保存过本时间段[" +SystemConfig.xuetangtime[xuetang_time]  + "]的血糖值，是否覆盖之前的数据？")
                        .setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dataBaseHelper.getHelper(BloodSugar.this).getMeasureDao().delete(datas);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                                BloodSugar.this.finish();
                                XuetangRes.Launch(BloodSugar.this, xuetang_time, xuetang_value, xuetang_kongfu, strdate);
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel keeps the stored record and leaves this screen open.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }else {
                // No stored match, so the result screen opens at once with the entered values.
                BloodSugar.this.finish();
                XuetangRes.Launch(BloodSugar.this, xuetang_time, xuetang_value, xuetang_kongfu, strdate);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 缩放标尺
     */
    void initRule() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        int left = Densityutil.dip2px(this, 16);
        // Ruler image 1702dp wide and 60dp high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Densityutil.dip2px(this, 1702), Densityutil.dip2px(this, 60));
        // Equal side margins of half the screen width minus 16dp; e.g. a 1080px screen at density
        // 3 gives 540 − 48 = 492px on each side.
        params.setMargins(W / 2 - left, 0, W / 2 - left, 0);
        hub.setLayoutParams(params);
        final ObservableHorizontalScrollView scrollView = (ObservableHorizontalScrollView) findViewById(R.id.weight_scrollview);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each move event restarts the view's stop detection; returning false lets the
                // scroll view still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollView.startScrollerTask();
                }
                return false;
            }
        });
        scrollView.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner() {
            @Override
            public void onScrollChange(int l) {
                // Zero gives 0.5, the same as the formula below would.
                if (l == 0) {
                    txsugar.setText("0.5");
                } else {
                    // Pixel offset to dp, then integer division by 5 plus 5, divided by 10: 100dp
                    // gives 20 + 5 = 25, so 2.5; 7dp gives 1 + 5 = 6, so 0.6.
                    int dpurder = px2dip(BloodSugar.this, l);
                    dpurder = dpurder / 5 + 5;

                    txsugar.setText("" + dpurder * 1.0 / 10.0);
                }
            }
        });

        // Delayed 100ms before the initial scroll; 75dp maps to 75 / 5 + 5 = 20, so 2.0 under the
        // formula above.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(Densityutil.dip2px(BloodSugar.this, 75f), 0);
            }
        }, 100);
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating: 301px at density 3 is 100.33,
     * giving 100.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsugar);
        // Must run before titleBar, time and hub are used below.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodSugar.this.finish();
            }
        });
        time.setText(strdate);
        // Needs hub already bound, since it sets hub's layout params.
        initRule();

        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Ids not listed leave both values unchanged.
                switch (checkedId) {
                    case R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                        break;
                    case R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    case R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;
                }
            }
        });
    }
}
