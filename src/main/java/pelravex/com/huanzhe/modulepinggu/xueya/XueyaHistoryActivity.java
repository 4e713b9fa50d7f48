/*
 * Activity listing the logged-in user's blood-pressure readings for a 30-day window. A date picker
 * in the title bar moves that window, and a swipe action deletes entries. onCreate computes the
 * default window ending today, wires up the title bar, menu and click listeners, then calls
 * loadFromNet. Each fetch writes the returned readings into the local database, after which
 * loadCache queries the database and rebuilds the adapter, so what is shown always comes from
 * storage. The username is read from the preference cache under KEY_CHAT_ID on every load instead
 * of being passed in.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import pelravex.com.huanzhe.modulepinggu.bean.xueyares;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class XueyaHistoryActivity extends MyBaseActivity {
    List<Measurerecord> datas = new ArrayList<>();
    @Bind(R.id.listView)
    SwipeMenuListView listView;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    private BloodPressureAdapter adapter;
    TimePickerView pvTime1;
    /**
     * Shared by onCreate and the picker callback; both step it back 30 days and then forward
     * again, so it ends each use on the window's last day.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Day-only format used for both bounds and the subtitle; loadCache appends " 23:59" to the end
     * day.
     */
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");
    String start;
    String today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueya_his);
        ButterKnife.bind(this);
        titleBar.setVisibility(View.VISIBLE);

        // The window covers the 30 days before the end day: in a 31-day month, an end day of 31
        // gives a start of day 1 of the same month.
        today = forma1.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        start = forma1.format(calendar.getTime());
        // Steps the calendar back to the end day so it is not left 30 days in the past.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        titleBar.setSubText(start + " 至 " + today);

        datas.clear();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap only and reused after that.
                if (pvTime1 == null) {
                    pvTime1 = new TimePickerView.Builder(XueyaHistoryActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The picked day becomes the new end of the window, and start is
                            // recomputed 30 days before it in the same way onCreate does it.
                            calendar.setTime(date);
                            today = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, -30);
                            start = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, 30);
                            titleBar.setSubText(start + " 至 " + today);

                            // Clears and redraws first so the old rows disappear while the new
                            // fetch is in flight.
                            datas.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            loadFromNet();
                        }
                    })
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .build();
                }
                pvTime1.show();
            }
        });

        // One red delete item per row, so menu index 0 below always means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(Densityutil.dip2px(XueyaHistoryActivity.this, 110));
                // set item title
                openItem.setTitle("删除记录");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The record is read through the adapter; deleteRecord is given the same position
                // and looks the record up again.
                switch (index) {
                    case 0:
                        // delete
                        Measurerecord record = (Measurerecord) adapter.getItem(position);
                        deleteRecord(record.uuid, position);
                        break;
                }
                // Returning false lets the swipe library close the menu after the click.
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes datas directly, which matches the rows on screen because loadCache
                // builds the adapter over that same list.
                XueyaResultActivity.LaunchForshow(XueyaHistoryActivity.this, datas.get(position).highhanded,
                        datas.get(position).lowpressure, datas.get(position).heartrate, datas.get(position).date);
            }
        });

        loadFromNet();
    }

    /**
     * Always asks the server first. The local row and list entry go only on a reply of type "0",
     * and a refusal or a request error leaves both untouched.
     */
    private void deleteRecord(String uuid, int position) {
        String token = NimUIKit.token;

        LogUtil.e(TAG, "uuid=" + uuid);
        // Captured before the request so the callback removes this object, not whatever sits at
        // that position when the reply arrives.
        final Measurerecord record = (Measurerecord) adapter.getItem(position);

        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/delBloodPressure")
                .addParams("uuid", uuid)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("删除失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "del res=" + response);
                        BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                        // A null parse result, or any type other than "0", counts as refused.
                        if (res == null || !"0".equals(res.type)) {
                            showTip("删除失败！");
                            return;
                        }

                        try {
                            DataBaseHelper.getHelper(XueyaHistoryActivity.this).getMeasureDao().delete(record);
                            // Removes by object, so the right entry is found even if the list
                            // shifted meanwhile; this runs only if the database delete did not
                            // throw.
                            datas.remove(record);
                            showTip("删除成功！");
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        // Redraws even when the database delete failed.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadCache() {
        // The username comes from the preference cache, the same key loadFromNet sends as the
        // request's username.
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            // Unlike the fragment, rows are ordered by uuid descending, not by date. The filter is
            // type 0, this username, and dates from start up to today with " 23:59" appended, so
            // the end day's times up to that minute are included.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                    .orderBy("uuid", false).where()
                    .eq("type", 0).and().eq("username", username).and()
                    .between("date", start, today + " 23:59")
                    .query();

            String json = new Gson().toJson(datas);
            LogUtil.e(TAG, "gson=" + json);
        } catch (SQLException e) {
            // On a query error datas keeps its previous list, and the code below still rebuilds
            // the adapter over it.
            e.printStackTrace();
        }

        // An empty result shows the placeholder label, which is added only once.
        adapter = new BloodPressureAdapter(XueyaHistoryActivity.this, datas);
        listView.setAdapter(adapter);
        // The existing empty view is checked here because addEmptyView adds a new label on every
        // call.
        if (datas.size() == 0 && listView.getEmptyView() == null) {
            addEmptyView();
        }
    }

    private void loadFromNet() {
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        LogUtil.e(TAG, "username=" + username);

        // Every outcome, including a request error or a reply that fails to parse, ends in
        // loadCache, so the screen is always drawn from the database.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodPressureList")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "res=" + response);

                        try {
                            xueyares xyres = new Gson().fromJson(response, xueyares.class);
                            // A null info list throws inside the try and falls back to the cached
                            // rows.
                            for (int i = 0; i < xyres.info.size(); i++) {

                                MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                // Type 0 is the value loadCache filters on, so the stored readings
                                // appear in the list.
                                measurerecord.type = 0;
                                measurerecord.highhanded = xyres.info.get(i).breathHighPressure;
                                measurerecord.lowpressure = xyres.info.get(i).breathLowPressure;
                                measurerecord.heartrate = xyres.info.get(i).breathHeartRate;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;

                                measurerecord.upNet = 1;

                                // A failed insert is only logged, so the remaining readings are
                                // still stored.
                                try {
                                    DataBaseHelper.getHelper(XueyaHistoryActivity.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Reads back from the database, so rows already stored for the window
                            // are shown along with the fetched ones.
                            loadCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadCache();
                        }
                    }
                });
    }

    /**
     * Builds the no-records label, 22sp and centred, adds it to the list's parent and makes it the
     * list's empty view. It has no guard of its own, so callers must check for an existing empty
     * view first.
     */
    private void addEmptyView() {
        TextView textView = new TextView(this);
        textView.setText("尚无历史记录");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(getResources().getColor(R.color.shadow1));
        textView.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // -1 is MATCH_PARENT for both width and height, so the label fills its parent.
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView.setGravity(Gravity.CENTER);
        ViewGroup vg = (ViewGroup) listView.getParent();
        vg.addView(textView);
        listView.setEmptyView(textView);
    }
}
