/*
 * Shows one user's blood-sugar history as a list of days, newest first, each day holding up to
 * eight time-of-day readings. Loading asks the server for records between BloodHistory's start and
 * today dates and stores each reply row in the local measure table. It then rereads that table and
 * rebuilds the list from it, which it also does after a network or parse failure. Deleting starts
 * from an EventBus event and runs in order: a confirmation dialog, a server delete by uuid, then
 * the local delete and a reread. The records, data, dates and cache fields are shared across these
 * steps and their callbacks.
 */
package pelravex.com.huanzhe.modulepinggu.xuetang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.event.XuetangEvent;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.BottomDialog;
import pelravex.com.huanzhe.modulepinggu.bean.xuetangres;
import pelravex.com.huanzhe.modulepinggu.xuetang.adapter.XuetangAdapter;
import pelravex.com.huanzhe.modulepinggu.xuetang.adapter.xuetangbean;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class XuetangHis extends MyBaseFragment {
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Reused by build() to split each parsed day key into year, month and day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Day format; build() treats the first ten characters of each record date as a key in this
     * form.
     */
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day rows handed to the adapter; build() appends to it, so every load path clears it first.
     */
    List<xuetangbean> data = new ArrayList<>();
    List<Measurerecord> records = new ArrayList<>();
    XuetangAdapter adapter;
    String username;
    /**
     * Year and month offsets applied only by build(String); both start at 0, so that walk begins
     * at today itself.
     */
    int fixyear = 0;
    int fixmouth = 0;
    /**
     * Starts false, so load goes to the server first unless this is set.
     */
    boolean onlyDb = false;
    String today;
    String start;
    /**
     * Distinct day keys collected by build(); a key is added only if not already present.
     */
    List<String> dates = new ArrayList<>();
    /**
     * Day count computed by build(String), counting both start and today.
     */
    int turn = 0;

    /**
     * Stores username in the arguments; onCreateView reads it back, so a fragment made any other
     * way has no arguments bundle to read.
     */
    public static XuetangHis newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XuetangHis fragment = new XuetangHis();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Clears the shown days first because build() appends to data rather than replacing it.
     */
    public void refresh() {
        data.clear();
        load();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xuetang_his, null);
        ButterKnife.bind(this, view);
        // Guarded so a recreated view does not register the same fragment twice; onDestroy undoes
        // this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be read before load(), since both the server request and the table queries filter
        // on it.
        username = getArguments().getString("username");
        data.clear();
        load();
        return view;
    }

    /**
     * EventBus delivers XuetangEvent here by the onEvent method name. A delete event with an empty
     * id is dropped; any non-delete event opens XuetangRes with the event's testtime, va and kf.
     */
    public void onEvent(XuetangEvent event) {
        if (event.delete) {
            if (!TextUtils.isEmpty(event.id)) {
                delet1(event.id);
            }
        } else {
            XuetangRes.LaunchForshow(getActivity(), event.testtime, event.va, event.kf, "");
        }
    }

    /**
     * Row chosen by delet1 and read later by deleInNet for its uuid and for the local delete, so
     * delet1 must run first; getFromNet uses its own local of the same name.
     */
    Measurerecord cache;
    MyUserInfo user;
    BottomDialog bottomDialog;

    /**
     * Looks the row up by its local id, not its uuid, and shows the confirmation dialog only when
     * it is found; a missing row or a query error ends in the failure tip.
     */
    private void delet1(final String id) {
        bottomDialog = new BottomDialog(getActivity(), 0);
        try {
            cache = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().where().eq("type", 1).and().eq("username", username).and().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (cache == null) {
            showTip("删除失败，请重试！");
        } else {
            String nick;
            // The suiji account gets a fixed label; any other name takes its nickname from
            // MyUserInfoCache.
            if (username.equals("suiji")) {
                nick = "随机用户";
            } else {
                user = MyUserInfoCache.getInstance().getUserInfo(username);
                nick = user.userNickName;
            }
            // The day is the first ten characters of the record date, and the time-of-day label is
            // indexed by the xuetangtime slot, so slot values must stay within
            // SystemConfig.xuetangtime.
            String str = "是否确定删除<font color='#FF0000'>“" + nick + "”</font>"
                    + "于" + cache.date.substring(0, 10) + SystemConfig.xuetangtime[cache.xuetangtime] + "的血糖检测信息？";
            bottomDialog.setMessage(str);
            bottomDialog.setYesOnclickListener("确定", new BottomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The dialog stays open here; only a successful delete dismisses it.
                    deleInNet(id);
                }
            });
            bottomDialog.setNoOnclickListener("取消", new BottomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    bottomDialog.dismiss();
                    showTip("取消");
                }
            });
            bottomDialog.show();
        }
    }

    /**
     * The server delete goes by uuid; the local row is only removed after a reply of type "0".
     */
    private void deleInNet(String id) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/delBloodSugar")
                .addParams("uuid", cache.uuid)
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int x) {
                        e.printStackTrace();
                        showTip("删除失败，请重试！");
                    }

                    @Override
                    public void onResponse(String response, int x) {
                        // A reply of type "0" leads to the local delete and a rebuild from the
                        // database.
                        Log.e(TAG, "del res=" + response);
                        BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                        if (res == null || !"0".equals(res.type)) {
                            showTip("删除失败，请重试！");
                            return;
                        }
                        try {
                            // Deletes the same row object delet1 found, then clears data so
                            // getCache rebuilds the list without it.
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(cache);
                            showTip("删除成功！");
                            bottomDialog.dismiss();
                            data.clear();
                            getCache();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void load() {
        // Copies the range from BloodHistory's static fields on every call, so a refresh picks up
        // a changed range.
        start = BloodHistory.start;
        today = BloodHistory.today;
        if (onlyDb) {
            getCache();
        } else {
            getFromNet();
        }
    }


    /**
     * Asks the server for this user's records between start and today. Each outcome ends in
     * getCache: a transport error, an exception while handling the reply, or a full pass over it.
     */
    void getFromNet() {
        Log.e(TAG, "doc username=" + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        Log.e(TAG, "doc token set=" + !TextUtils.isEmpty(NimUIKit.token));
        Log.e(TAG, "user username=" + username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodSugarList")
                .addParams("token", NimUIKit.token)
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        getCache();
                    }

                    @Override
                    public void onResponse(String response, int x) {
                        Log.e(TAG, "xuetang res=" + response);
                        try {
                            // A reply without info, or a non-numeric xuetangtime, throws inside
                            // this try; rows stored before that point stay, and the list is still
                            // built from the table.
                            xuetangres xyres = new Gson().fromJson(response, xuetangres.class);
                            for (int i = 0; i < xyres.info.size(); i++) {
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = 1;
                                measurerecord.xuetang_mill = xyres.info.get(i).bloodMill;
                                measurerecord.xuetangtime = Integer.parseInt(xyres.info.get(i).xuetangtime);
                                measurerecord.bloodsugar = xyres.info.get(i).bloodSugar;
                                measurerecord.username = xyres.info.get(i).username;
                                // The server id becomes uuid, which keys both the duplicate check
                                // below and the server delete.
                                measurerecord.uuid = xyres.info.get(i).id;
                                // Every row taken from the server is stored with upNet set to 1.
                                measurerecord.upNet=1;
                                Measurerecord cache = DataBaseHelper.getHelper(getActivity()).getMeasureDao()
                                        .queryBuilder().where()
                                        .eq("type", 1)
                                        .and().eq("username", username)
                                        .and().eq("uuid", measurerecord.uuid)
                                        .queryForFirst();
                                // An existing row with the same uuid is removed only when the
                                // server's xuetang_mill is larger, e.g. 200 over 150; the new row
                                // is created in either case.
                                if(cache!=null){
                                    float nettime=Float.parseFloat(measurerecord.xuetang_mill);
                                    float cachetime=Float.parseFloat(cache.xuetang_mill);
                                    if(nettime>cachetime){
                                        DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(cache);
                                    }
                                }
                                // A failed insert is logged and skipped, so the rest of the reply
                                // is still stored.
                                try {
                                    DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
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

    /**
     * Rereads the user's type 1 rows dated from start up to today + " 23:59" and hands them to
     * build(). It does nothing once the fragment has no activity, as when a network callback
     * arrives after the fragment has left its activity.
     */
    void getCache() {
      if(getActivity()!=null){
          try {
              // Sorted by xuetang_mill descending; insert() relies on this, since for a repeated
              // slot the row met last wins.
              records = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                      .orderBy("xuetang_mill", false)
                      .where().eq("type", 1).and().eq("username", username).and()
                      .between("date", start, today + " 23:59")
                      .query();
              build();
          } catch (SQLException e) {
              e.printStackTrace();
          }
      }
    }

    /**
     * Turns records into one row per distinct day, newest first, and sets a fresh adapter over
     * data.
     */
    private void build() {
        for (int i = 0; i < records.size(); i++) {//将日期都记录下来。
            if (!dates.contains(records.get(i).date.substring(0, 10))) {
                dates.add(records.get(i).date.substring(0, 10));
            }
        }
        // Reverse string order on yyyy-MM-dd keys puts the most recent day first.
        Collections.sort(dates, Collections.<String>reverseOrder());//改造成降序。
        for (int i = 0; i < dates.size(); i++) {
            xuetangbean bean = new xuetangbean();
            try {
                calendar.setTime(forma1.parse(dates.get(i)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bean.year = "" + calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, hence the +1; e.g. March gives 2 + 1 = 3.
            bean.mouth = "" + (calendar.get(Calendar.MONTH) + 1);
            bean.day = "" + calendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "build data.day=" + bean.day);
            bean.date = dates.get(i);
            Log.e(TAG, "build data.date=" + bean.date);
            insert(bean);
            // Only days for which hasdata() is true are listed.
            if (bean.hasdata()) {
                data.add(bean);
            }
        }
      if(getActivity()!=null){
          adapter = new XuetangAdapter(getActivity(), data, "");
          listView.setAdapter(adapter);
      }
    }

    /**
     * Copies into bean the reading and local id of each record whose date contains the bean's day,
     * choosing the slot by xuetangtime 0 to 7; other slot values are ignored. With rows sorted by
     * xuetang_mill descending, two rows in one slot leave the one with the smaller xuetang_mill,
     * e.g. 150 written after 200.
     */
    void insert(xuetangbean bean) {
        if (records == null || records.size() == 0) {
            return;
        } else {
            for (int i = 0; i < records.size(); i++) {
                Log.e(TAG, records.get(i).date + "-----" + records.get(i).uuid + "----" + records.get(i).id);
                if (records.get(i).date.contains(bean.date)) {
                    switch (records.get(i).xuetangtime) {
                        case 0:
                            bean.va_mor = records.get(i).bloodsugar;
                            bean.va_mor_id = "" + records.get(i).id;
                            break;
                        case 1:
                            bean.va_b_bre = records.get(i).bloodsugar;
                            bean.va_b_bre_id = "" + records.get(i).id;
                            break;
                        case 2:
                            bean.va_a_bre = records.get(i).bloodsugar;
                            bean.va_a_bre_id = "" + records.get(i).id;
                            break;
                        case 3:
                            bean.va_b_lau = records.get(i).bloodsugar;
                            bean.va_b_lau_id = "" + records.get(i).id;
                            break;
                        case 4:
                            bean.va_a_lau = records.get(i).bloodsugar;
                            bean.va_a_lau_id = "" + records.get(i).id;
                            break;
                        case 5:
                            bean.va_b_din = records.get(i).bloodsugar;
                            bean.va_b_din_id = "" + records.get(i).id;
                            break;
                        case 6:
                            bean.va_a_din = records.get(i).bloodsugar;
                            bean.va_a_din_id = "" + records.get(i).id;
                            break;
                        case 7:
                            bean.va_sleep = records.get(i).bloodsugar;
                            bean.va_sleep_id = "" + records.get(i).id;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds one row per calendar day from today back to start, rather than from the stored dates,
     * keeping only days with data; the parameter shadows the today field, while start is still the
     * field.
     */
    void build(String today) {
        Calendar startc = Calendar.getInstance();
        Calendar endc = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        try {
            startc.setTime(forma1.parse(today));
            endc.setTime(forma1.parse(start));
            // Counts both ends: e.g. start six days before today gives 6 + 1 = 7 rows. Integer
            // division drops any partial day.
            turn = (int) ((startc.getTimeInMillis() - endc.getTimeInMillis()) / (24 * 60 * 60 * 1000)) + 1;//天数
            calendar.setTime(forma1.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year;
        int mouth;
        int day;
        int daysInMonth;
        year = calendar.get(Calendar.YEAR);//获得当前的年
        mouth = calendar.get(Calendar.MONTH) + 1;//获得当前的月
        day = calendar.get(Calendar.DAY_OF_MONTH);//获得当天 的 日期
        daysInMonth = calendar.getActualMaximum(Calendar.DATE);
        Log.e(TAG, "查询：" + year + "年");
        Log.e(TAG, "查询：" + mouth + "月");
        Log.e(TAG, "查询：" + day + "号");
        Log.e(TAG, "本月有：" + daysInMonth + "天");
        // Applies the fixyear and fixmouth offsets to the starting day before the walk.
        calendar.set(Calendar.YEAR, fixyear + year);
        calendar.set(Calendar.MONTH, mouth - 1 + fixmouth);
        for (int i = 0; i < turn; i++) {
            xuetangbean bean = new xuetangbean();
            bean.year = "" + calendar.get(Calendar.YEAR);
            bean.mouth = "" + (calendar.get(Calendar.MONTH) + 1);
            bean.day = "" + calendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "build data.day=" + bean.day);
            bean.date = forma1.format(calendar.getTime());
            Log.e(TAG, "build data.date=" + bean.date);
            // Steps back only after the key is formatted, so the first row is the starting day
            // itself.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            insert(bean);
            if (bean.hasdata()) {
                data.add(bean);
            }
        }
        if(getActivity()!=null){
            adapter = new XuetangAdapter(getActivity(), data, "");
            listView.setAdapter(adapter);
        }

    }
}
