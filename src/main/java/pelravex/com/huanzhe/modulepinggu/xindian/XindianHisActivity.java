/*
 * Shows the logged-in user's saved report records for a 30-day window ending on a chosen day, in a
 * swipe list where swiping offers deletion and tapping opens XinDianResult. onCreate sets the
 * window to end today, and the title bar's right button opens a day picker that moves the window
 * and reloads. loadFromNet posts the window to the electrocardioList endpoint and saves returned
 * entries with upNet 1. A transport error, an unparsable reply or a non-"0" type also ends in
 * loadCache, which rebuilds datas and the adapter from a database query. deleteRecord removes a
 * row on the server, and locally on one exact reply text.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.content.Intent;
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
import com.google.gson.JsonSyntaxException;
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
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.bean.xindianres;
import pelravex.com.huanzhe.modulepinggu.xindian.adapter.XinDianAdapter;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

public class XindianHisActivity extends MyBaseActivity {
    @Bind(R.id.listView)
    SwipeMenuListView      listView;
    @Bind(R.id.title_bar)
    EaseTitleBar           titleBar;
    private XinDianAdapter adapter;
    List<XindianReport> datas    = new ArrayList<>();
    /**
     * Shared by onCreate and the picker callback. Each use steps back 30 days to get start and
     * then forward 30 again, so it ends on the today value.
     */
    Calendar  calendar   = Calendar.getInstance();
    /**
     * Both ends of the range are day strings in yyyy-MM-dd form; loadCache extends the end with a
     * time.
     */
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");
    String today;
    String start;
    /**
     * Built lazily on the first right-button click and reused afterwards.
     */
    TimePickerView pvTime1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindian_his);
        ButterKnife.bind(this);
        titleBar.setVisibility(View.VISIBLE);

        today = forma1.format(calendar.getTime());
        // start is 30 days before today. For example, if today is the 31st of a 31-day month,
        // start is the 1st of that month.
        calendar.add(Calendar.DAY_OF_MONTH, -30);

        start = forma1.format(calendar.getTime());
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
                if (pvTime1 == null) {
                    pvTime1 = new TimePickerView.Builder(XindianHisActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // The picked day becomes the new end of the window, and start is
                            // recomputed 30 days before it in the same way as onCreate.
                            calendar.setTime(date);
                            today = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, -30);
                            start = forma1.format(calendar.getTime());
                            calendar.add(Calendar.DAY_OF_MONTH, 30);

                            titleBar.setSubText(start + " 至 " + today);
                            // Rows are cleared and the adapter is told at once, so the old
                            // window's rows are not shown while the new request runs.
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
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Every row gets this single item, so index 0 below is always the delete action.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                openItem.setWidth(Densityutil.dip2px(XindianHisActivity.this, 110));
                openItem.setTitle("删除记录");
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,  int index) {
                switch (index) {
                    case 0:
                        // Read before the request so the uuid matches the row the user swiped.
                        XindianReport kno = (XindianReport) adapter.getItem(position);
                        deleteRecord(kno.uuid, position);
                        break;
                }
                return false;

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent,  View view, int position, long id) {
                // Only rows whose fileurl contains ".ecgn" open the result screen, which reads the
                // report from the static XinDianResult.report set just before. Other rows only
                // show a tip.
                if (datas.get(position).fileurl.contains(".ecgn")) {
                    XinDianResult.report = datas.get(position);
                    startActivity(new Intent(XindianHisActivity.this, XinDianResult.class).putExtra("model",1));
                } else {
                    showTip("旧版心电文件已废弃使用！");
                }
            }
        });
        loadFromNet();
    }

    private void deleteRecord( final String uuid, final int position) {
        // Captured at send time, since loadCache may replace datas and the adapter before the
        // reply arrives.
        final XindianReport sent = (XindianReport) adapter.getItem(position);
        String token = NimUIKit.token;
        LogUtil.e(TAG, "uuid=" + uuid);

        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/delElectrocardio")
                .addParams("uuid", uuid)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call,  Exception e, int id) {
                        e.printStackTrace();
                        showTip("删除失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "del res=" + response);
                        // Only a reply whose whole text equals this fixed JSON string counts as
                        // success. Any other text changes nothing and shows no tip.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"删除成功\"}")) {
                            // Looked up by the uuid that was sent when the reply arrives.
                            XindianReport kno = null;
                            // The loop has no break, so with duplicate uuids the last matching
                            // entry is the one removed.
                            for (XindianReport item : datas) {
                                if (uuid.equals(item.uuid)) {
                                    kno = item;
                                }
                            }
                            try {
                                // The row taken when the request was sent is deleted, even if the list was
                                // reloaded meanwhile; the list entry is found by its uuid.
                                DataBaseHelper.getHelper(XindianHisActivity.this).getXinDianDao().delete(sent);
                                if (kno != null) {
                                    datas.remove(kno);
                                }
                                showTip("删除成功！");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Called even when the database delete threw, so the list still
                            // redraws.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadCache() {
        // Rows are filtered by the KEY_CHAT_ID preference, the same value loadFromNet sends. A
        // saved entry shows only if the username the server gave it equals this value.
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

        try {
            // Sorted newest uuid first, since orderBy with false sorts descending. Only rows
            // marked upNet 1 and dated between start and today plus " 23:59", inclusive, are
            // returned. On SQLException datas keeps its previous list.
            datas = dataBaseHelper.getHelper(this).getXinDianDao().queryBuilder().orderBy("uuid", false).where().eq("username", username).and().eq("upNet", 1).and().between("date", start, today + " 23:59").query();
           String json=new Gson().toJson(datas);
           LogUtil.e(TAG,"gson="+json);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The adapter is rebuilt on each load, even for an empty result, because datas now refers
        // to the list the query returned.
        adapter = new XinDianAdapter(this, datas);
        listView.setAdapter(adapter);
        // The empty tip is added only once per activity; afterwards ListView shows or hides it by
        // the adapter's item count.
        if (datas.size() == 0 && listView.getEmptyView() == null) {
            addEmptyView();
        }
    }

    private void loadFromNet() {
        LogUtil.e(TAG,"username="+MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"));
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/electrocardioList")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "res=" + response);

                        xindianres xyres;
                        try {
                            // An unparsable reply falls back to the rows already stored.
                            xyres = new Gson().fromJson(response, xindianres.class);
                        } catch (JsonSyntaxException e) {
                            loadCache();
                            return;
                        }
                        // A non-"0" type or an onError also calls loadCache, so the list is
                        // reloaded from the cache then.
                        if (xyres.type.equals("0")) {
                            try {
                                for (int i = 0; i < xyres.info.size(); i++) {

                                    String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
                                    XindianReport measurerecord = new XindianReport();
                                    measurerecord.date = xyres.info.get(i).createDate;
                                    measurerecord.result = xyres.info.get(i).result;
                                    measurerecord.resulttip = xyres.info.get(i).resulttip;
                                    measurerecord.avg = xyres.info.get(i).avg;
                                    measurerecord.high = xyres.info.get(i).high;
                                    measurerecord.low = xyres.info.get(i).low;
                                    measurerecord.sec = xyres.info.get(i).sec;
                                    measurerecord.fileurl = xyres.info.get(i).fileurl;
                                    measurerecord.username = xyres.info.get(i).username;
                                    // The server id becomes the local uuid, which deleteRecord
                                    // sends back and loadCache sorts by.
                                    measurerecord.uuid = xyres.info.get(i).id;
                                    measurerecord.upNet = 1; //从网上更新的数据

                                    try {
                                        // createOrUpdate replaces a row with the same ORMLite id
                                        // instead of adding another. A failing row is logged and
                                        // the loop continues.
                                        DataBaseHelper.getHelper(XindianHisActivity.this).getXinDianDao().createOrUpdate(measurerecord);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                }

                                loadCache();
                            }catch (Exception e){
                                e.printStackTrace();
                                loadCache();
                            }
                        } else {
                            loadCache();
                        }

                    }
                });
    }

    private void addEmptyView() {
        TextView tip = new TextView(this);
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // -1 means MATCH_PARENT both ways, so the tip fills the list's parent and the text sits
        // centered.
        tip.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }

}
