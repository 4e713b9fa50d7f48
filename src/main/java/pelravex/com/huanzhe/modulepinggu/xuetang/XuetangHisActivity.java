/*
 * Shows a patient's blood sugar readings for a 31-day window ending on a chosen day, one list row
 * per day that has readings. onCreate sets the window to end today and fetches, and the title
 * bar's right button opens a date picker that moves the window and fetches again. getFromNet posts
 * the window to the server and merges the returned readings into the local measurement table. On
 * both success and failure it then calls getCache, so the list is always built from the local
 * table. getCache reads the window's rows, and build walks the window day by day, with insert
 * filling each day's eight time slots.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.ParseException;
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
import pelravex.com.huanzhe.modulepinggu.bean.xuetangres;
import pelravex.com.huanzhe.modulepinggu.xuetang.adapter.XuetangAdapter;
import pelravex.com.huanzhe.modulepinggu.xuetang.adapter.xuetangbean;

public class XuetangHisActivity extends MyBaseActivity {

    /**
     * Replaced with a new adapter on every build call.
     */
    XuetangAdapter adapter;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    TimePickerView pvTime1;

    /**
     * Window bounds as yyyy-MM-dd text: today is the end and start is 30 days before it.
     * getFromNet, getCache and build all read them, so they must be set before any of these runs.
     */
    String today,start;
    /**
     * Chat id read once in onCreate; the request and every local query filter by it.
     */
    String username;
    SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
    /**
     * Day rows given to the adapter. build only appends, so callers clear it before each fetch, or
     * days already shown would repeat.
     */
    List<xuetangbean> data = new ArrayList<>();
    List<Measurerecord> records = new ArrayList<>();
    /**
     * Year and month offsets added in build; at their initial 0 they leave the date unchanged.
     */
    int fixyear = 0;
    int fixmouth = 0;

    /**
     * Holds the window's end date; each 30-day step back is followed by a 30-day step forward to
     * restore it.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Number of days build walks, derived from the window.
     */
    int turn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuetang_his);
        ButterKnife.bind(this);
        titleBar.setVisibility(View.VISIBLE);

        today= forma1.format(calendar.getTime());
        // Step back 30 days to get start, then forward again so calendar still holds today's date.
        calendar.add(Calendar.DATE, -30);
        start=forma1.format(calendar.getTime());
        calendar.add(Calendar.DATE, 30);


        titleBar.setSubText(start+" 至 "+today);
        // Read before the first fetch, because getFromNet and getCache both use this field.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                if (pvTime1 == null) {
                    // Built on the first tap and reused afterwards, so later taps show the same
                    // picker.
                    pvTime1 = new TimePickerView.Builder(XuetangHisActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The chosen day becomes the window's end, and start moves to 30 days
                            // before it. data is cleared because build only appends.
                            calendar.setTime(date);
                            today= forma1.format(calendar.getTime());
                            calendar.add(Calendar.DATE, -30);
                            start=forma1.format(calendar.getTime());
                            calendar.add(Calendar.DATE, 30);
                            titleBar.setSubText(start + " 至 " + today);
                            data.clear();
                            getFromNet();
                        }
                    })
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .build();
                }
                pvTime1.show();
            }
        });

        data.clear();
        getFromNet();
    }

    void getFromNet() {
        Log.e(TAG, "doc username=" + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        // Only whether a token is present is logged, not its value.
        Log.e(TAG, "doc token=" + (NimUIKit.token == null ? "null" : "***"));
        Log.e(TAG, "user username=" + username);

        OkHttpUtils.getInstance();
        // Sends the token, the user and both window bounds as form fields; the callback merges the
        // reply into the local table.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/bloodSugarList")
                .addParams("token", NimUIKit.token)
                .addParams("username", username)
                .addParams("beginTime",start)
                .addParams("endTime", today)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed request still shows whatever the local table holds for the
                        // window.
                        getCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "xuetang res=" + response);

                        try {
                            // Any failure in this block, such as a non-numeric xuetangtime, lands
                            // in the outer catch, which still calls getCache.
                            xuetangres xyres = new Gson().fromJson(response, xuetangres.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = 1;
                                measurerecord.xuetang_mill = xyres.info.get(i).bloodMill;
                                measurerecord.xuetangtime = Integer.parseInt(xyres.info.get(i).xuetangtime);
                                measurerecord.bloodsugar = xyres.info.get(i).bloodSugar;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                // Marked as already on the server, so the pending-upload query in
                                // XuetangRes, which selects upNet 0, skips it.
                                measurerecord.upNet = 1;


                                // Looks for a local row with the same user and server id.
                                Measurerecord cache = DataBaseHelper.getHelper(XuetangHisActivity.this).getMeasureDao().queryBuilder().
                                        where().eq("type", 1).and().
                                        eq("username", username).and().
                                        eq("uuid", measurerecord.uuid).queryForFirst();
                                // The local row is deleted only when the server copy's
                                // xuetang_mill is larger, for example server 200 against local
                                // 100. The server copy is inserted in every case.
                                if (cache != null) {
                                    float nettime =  Float.parseFloat(measurerecord.xuetang_mill) ;
                                    float cachetime = Float.parseFloat(cache.xuetang_mill);
                                    if (nettime> cachetime) {
                                        DataBaseHelper.getHelper(XuetangHisActivity.this).getMeasureDao().delete(cache);
                                    }
                                }

                                // An insert failure affects only this record; the loop continues
                                // with the rest.
                                try {
                                    DataBaseHelper.getHelper(XuetangHisActivity.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();

                                }
                            }
                            getCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getCache();
                        }
                    }

                });
    }

    void getCache() {
        try {
            // Rows come ordered by xuetang_mill, descending. The date bound compares text, so
            // appending " 23:59" to today includes readings on the end day that carry a time after
            // the day part.
            records = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().
                    orderBy("xuetang_mill", false).where().
                    eq("type", 1).and().
                    eq("username", username).and().
                    between("date", start, today + " 23:59").query();
            build(today);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void insert(xuetangbean bean) {
        // With no records, every day bean stays empty, so build adds no rows.
        if (records == null||records.size()==0) return;
        for (int i = 0; i < records.size(); i++) {
            Log.e(TAG, records.get(i).date + "-----" + records.get(i).uuid + "----" + records.get(i).id);
            // bean.date is yyyy-MM-dd, so a substring match also accepts a stored date that has a
            // time after the day.
            if (records.get(i).date.contains(bean.date)) {
                // xuetangtime picks one of eight slots, 0 to 7, and any other value is ignored.
                // When several records share a day and slot, the last one in records' order
                // overwrites the others.
                switch (records.get(i).xuetangtime) {
                    case 0:
                        bean.va_mor = records.get(i).bloodsugar;
                        bean.va_mor_id=""+records.get(i).id;
                        break;
                    case 1:
                        bean.va_b_bre = records.get(i).bloodsugar;
                        bean.va_b_bre_id=""+records.get(i).id;
                        break;
                    case 2:
                        bean.va_a_bre = records.get(i).bloodsugar;
                        bean.va_a_bre_id=""+records.get(i).id;
                        break;
                    case 3:
                        bean.va_b_lau = records.get(i).bloodsugar;
                        bean.va_b_lau_id=""+records.get(i).id;
                        break;
                    case 4:
                        bean.va_a_lau = records.get(i).bloodsugar;
                        bean.va_a_lau_id=""+records.get(i).id;
                        break;
                    case 5:
                        bean.va_b_din = records.get(i).bloodsugar;
                        bean.va_b_din_id=""+records.get(i).id;
                        break;
                    case 6:
                        bean.va_a_din = records.get(i).bloodsugar;
                        bean.va_a_din_id=""+records.get(i).id;
                        break;
                    case 7:
                        bean.va_sleep = records.get(i).bloodsugar;
                        bean.va_sleep_id=""+records.get(i).id;
                        break;
                }
            }
        }

    }

    /**
     * Turns the window into day rows, newest first. The walk starts at the parsed end date and
     * steps back one day per row. Only days with a reading in some slot are added to data.
     */
    void build(String today) {
        //获得时间差
        Calendar startc = Calendar.getInstance();
        Calendar endc = Calendar.getInstance();
        // This local calendar hides the field, so stepping back here leaves the field at the
        // window's end.
        Calendar calendar = Calendar.getInstance();
        try {
            startc.setTime(forma1.parse(today));
            endc.setTime(forma1.parse(start));
            // startc holds the end and endc holds the start. The difference in whole days plus one
            // counts both ends: a 30-day gap gives 31 rows. If parsing fails, turn keeps its
            // previous value and calendar stays at the current time.
            turn = (int) ((startc.getTimeInMillis() - endc.getTimeInMillis()) / (1000 * 60 * 60 * 24))+1;
            calendar.setTime(forma1.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // getActualMaximum（）返回这个月总共有多少天
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.e(TAG, "查询：" + year + "年");
        Log.e(TAG, "查询：" + mouth + "月");
        Log.e(TAG, "查询：" + day + "号");
        Log.e(TAG, "本月有：" + daysInMonth + "天");

        // Applies the offsets; with both at 0 the date is unchanged.
        calendar.set(Calendar.YEAR, fixyear + year);
        calendar.set(Calendar.MONTH, mouth - 1 + fixmouth);

        for (int i = 0; i < turn; i++) {
            xuetangbean bean = new xuetangbean();
            bean.year = "" + calendar.get(Calendar.YEAR);
            bean.mouth = "" + (calendar.get(Calendar.MONTH) + 1);
            bean.day = "" + calendar.get(Calendar.DATE);
            Log.e(TAG, "build data.day=" + bean.day);
            bean.date = forma1.format(calendar.getTime());
            Log.e(TAG, "build data.date=" + bean.date);
            // The step back comes after bean.date was captured, so the bean still describes the
            // earlier day.
            calendar.add(Calendar.DATE, -1);
            insert(bean);
            // Only beans for which hasdata returns true are kept as list rows.
            if(bean.hasdata()) {
                data.add(bean);
            }
        }
        adapter = new XuetangAdapter(this, data, "1");
        listView.setAdapter(adapter);
    }
}
