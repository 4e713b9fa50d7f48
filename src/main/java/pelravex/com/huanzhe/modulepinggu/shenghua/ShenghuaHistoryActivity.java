/*
 * Shows the current user's measurement records for a 30-day window that ends today or on a day
 * picked from the title bar. onCreate computes the window, wires the title bar, a swipe-to-delete
 * menu and item taps, then calls loadFromNet. loadFromNet first shows local rows, then stores each
 * record the server returns in the local database and reloads from it. loadCache queries the
 * database for the window and either installs a new adapter or adds an empty-state tip. The fields
 * start and today are the window that both queries share, and deleteRecord removes a row on the
 * server before removing it locally.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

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
import pelravex.com.huanzhe.modulepinggu.bean.shenghuares;
import pelravex.com.huanzhe.modulepinggu.shenghua.adapter.ShenghuaAdapter;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class ShenghuaHistoryActivity extends MyBaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView)
    SwipeMenuListView listView;
    /**
     * today and start are "yyyy-MM-dd" strings for the window's end and start. They are sent as
     * endTime and beginTime and also bound the local date query.
     */
    String today;
    String start;
    /**
     * Replaced by each loadCache query, and the adapter built there wraps that same list. Item
     * taps index into it by position.
     */
    List<Measurerecord> datas = new ArrayList<>();
    ShenghuaAdapter adapter;
    /**
     * This calendar is moved back 30 days and then forward 30 again, so between uses it stays on
     * the window's end day.
     */
    Calendar calendar = Calendar.getInstance();
    TimePickerView pvTime1;
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_shenghua);
        ButterKnife.bind(this);
        titleBar.setVisibility(View.VISIBLE);
        // Example: with the 31st of a 31-day month as the end day, stepping back 30 days gives the
        // 1st of that month as start.
        today = forma1.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        start = forma1.format(calendar.getTime());
        // Adding the 30 days back restores the end day, so the next window computation starts from
        // it.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        titleBar.setSubText(start + " 至 " + today);

        datas.clear();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShenghuaHistoryActivity.this.finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built on the first click and reused on later ones.
                if (pvTime1 == null) {
                    pvTime1 = new TimePickerView.Builder(ShenghuaHistoryActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The picked day becomes the window end, using the same
                            // back-30-and-forward arithmetic as onCreate.
                            calendar.setTime(date);
                            today = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, -30);
                            start = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, 30);
                            titleBar.setSubText(start + " 至 " + today);

                            // Clearing the list and notifying the adapter removes the previous
                            // window's rows before the new query fills in.
                            datas.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            loadFromNet();//用新的日期查询
                        }
                    }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
                }
                pvTime1.show();
                pvTime1.show();
            }
        });
        // The menu holds one item, so index 0 in the menu click listener is the delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(Densityutil.dip2px(ShenghuaHistoryActivity.this, 110));
                // set item title
                deleteItem.setTitle("删除记录");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Measurerecord record;
                switch (index) {
                    case 0:
                        // The record is read from the adapter at the swiped position, and its uuid
                        // identifies it to the server.
                        record = (Measurerecord) adapter.getItem(position);
                        deleteRecord(record.uuid, position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        //监听选中
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's value, type, result and unit are read from datas at the tapped
                // position and passed to the result screen.
                ShenghuaResult.LaunchForShow(ShenghuaHistoryActivity.this, datas.get(position).value, datas.get(position).type, datas.get(position).result, datas.get(position).unit);
            }
        });
        // Initial load for the default window ending today.
        loadFromNet();//检查网络上有无数据
    }

    /**
     * Deletes on the server first. The local row and list entry are removed only when the reply
     * says type "0". A network error or a refusal leaves both untouched.
     */
    private void deleteRecord(String uuid, final int position) {
        // The token held by NimUIKit is sent as the "token" parameter.
        String PHPSESSID = NimUIKit.token;
        // Captured as final, so the reply handler deletes this same object rather than whatever
        // sits at the position when the reply arrives.
        final Measurerecord record = (Measurerecord) adapter.getItem(position);
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/delBiochemistry")
                .addParams("uuid", uuid)
                .addParams("token", PHPSESSID)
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
                        if (res == null || !"0".equals(res.type)) {
                            showTip("删除失败！");
                            return;
                        }
                        try {
                            // The database row is deleted first. If that throws SQLException, the
                            // list entry stays and no success tip is shown.
                            DataBaseHelper.getHelper(ShenghuaHistoryActivity.this).getMeasureDao().delete(record);
                            datas.remove(record);
                            showTip("删除成功！");
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not the local delete succeeded.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 从服务器拉取同步数据
     */
    private void loadFromNet() {
        LogUtil.e(TAG, "username=" + MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        LogUtil.e(TAG, "beginTime=" + start);
        LogUtil.e(TAG, "endTime=" + today);
        // The username comes from the preference cache key KEY_CHAT_ID, the dates from the current
        // window, and type is sent empty.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/biochemistryList")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .addParams("type", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // When the request fails, the screen falls back to local rows only.
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "res=" + response);
                        try {
                            shenghuares xyres = new Gson().fromJson(response, shenghuares.class);
                            // Each server entry is copied into a Measurerecord, with the server id
                            // as uuid and upNet set to 1. A failed insert is logged, and the loop
                            // moves on to the next entry.
                            for (int i = 0; i < xyres.info.size(); i++) {
                                MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = xyres.info.get(i).type;
                                measurerecord.result = xyres.info.get(i).result;
                                measurerecord.unit = xyres.info.get(i).unit;
                                measurerecord.value = xyres.info.get(i).value;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(ShenghuaHistoryActivity.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                            loadCache();//网络数据加载完毕后，读取本地缓存的最新数据
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadCache();
                        }
                    }
                });
        // This runs right after the request is queued, so cached rows appear before the reply. The
        // reply handler then calls loadCache again with the merged data.
        loadCache();//先读取本地缓存的数据直接显示
    }

    private void loadCache() {
        //同时查询本地缓存数据
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        try {
            // Sorted by uuid descending. The where chain joins the type tests with or, and joins
            // username and the date range with and. Appending " 23:59" to today lets timestamps on
            // the end day up to 23:59 fall inside the string range.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid", false).where().between("type", 4, 20).or().eq("type", 23).or().eq("type", 24).or().eq("type", 25).or().eq("type", 26).and().eq("username", username).and().between("date", start, today + " 23:59").query();
            new Gson().toJson(datas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Every call with rows builds a new adapter in mode 2 over the freshly queried list. An
        // empty result shows the tip instead.
        if (datas.size() > 0) {
            adapter = new ShenghuaAdapter(this, datas, 2);
            listView.setAdapter(adapter);
        } else {
            addEmptyView();
        }
    }

    private void addEmptyView() {
        // Returning early keeps repeated empty loads from adding more than one tip view.
        if (listView.getEmptyView() != null) {
            return;
        }
        TextView tip = new TextView(this);
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1.0f, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        // The tip goes into the list's parent. setEmptyView then lets the list hide itself and
        // show the tip whenever its adapter is empty.
        ViewGroup vp = (ViewGroup) listView.getParent();
        vp.addView(tip);
        listView.setEmptyView(tip);
    }

}
