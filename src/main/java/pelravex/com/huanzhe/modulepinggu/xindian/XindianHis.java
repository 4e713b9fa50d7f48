/*
 * Shows a user's saved report records for the date range held by BloodHistory, in a swipe list
 * where swiping a row offers deletion and tapping it opens XinDianResult. loadFromNet posts the
 * range to the electrocardioList endpoint and saves each returned entry locally with upNet set to
 * 1. loadCache then rebuilds datas and the adapter from a database query, and an unparsable reply
 * or a non-"0" type goes to loadCache as well. deleteRecord posts a row's uuid with the session
 * token and removes the row locally only on one exact reply text.
 */
package pelravex.com.huanzhe.modulepinggu.xindian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.XindianReport;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.bean.xindianres;
import pelravex.com.huanzhe.modulepinggu.xindian.adapter.XinDianAdapter;
import pelravex.com.huanzhe.util.Densityutil;

public class XindianHis extends MyBaseFragment {
    /**
     * Read from the arguments in onCreateView. loadFromNet sends it to the server and loadCache
     * filters the database rows by it.
     */
    String username;
    /**
     * today and start are copied from BloodHistory's static fields in each loadFromNet and reused
     * by loadCache as the query range. Both stay null until the first load, and a range chosen on
     * that screen applies here at the next refresh.
     */
    String today;
    String start;

    @Bind(R.id.listView)
    SwipeMenuListView                  listView;
    private XinDianAdapter             adapter;
    /**
     * Backs the adapter and the tap lookup by position. loadCache replaces it with the list its
     * query returns, so the adapter is rebuilt there to show the new rows.
     */
    List<XindianReport> datas = new ArrayList<>();

    public static XindianHis newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XindianHis fragment = new XindianHis();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empties the list at once so stale rows vanish while the request runs, then reloads with
     * whatever range BloodHistory holds now. On a transport error the list stays empty, since
     * onError only shows a tip.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadFromNet();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_xindian_his, null);
        ButterKnife.bind(this, view);

        // getArguments() is null when the fragment was not made through newInstatnce, so this line
        // would then throw.
        username = getArguments().getString("username");

        datas.clear();
        // Every row gets the same single red item, so index 0 in the click listener below is
        // always that delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                openItem.setWidth(Densityutil.dip2px(getActivity(), 110));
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
                // Only rows whose fileurl contains ".ecgn" open the result screen; any other row
                // only shows a tip.
                if (datas.get(position).fileurl.contains(".ecgn")) {
                    // The chosen report is handed over through a static field of XinDianResult
                    // rather than the Intent, so it must be set before startActivity; the extra
                    // "model" is 1.
                    XinDianResult.report = datas.get(position);
                    startActivity(new Intent(getActivity(), XinDianResult.class).putExtra("model",1));
                } else {
                    showTip("旧版心电文件已废弃使用！");
                }
            }
        });

        loadFromNet();

        return view;
    }

    private void deleteRecord( final String uuid, final int position) {
        // Captured now, at send time, because the list may be reloaded before the reply comes back
        // and position could then point at another row.
        final XindianReport sent = (XindianReport) adapter.getItem(position);
        String token = NimUIKit.token;
        Log.e(TAG, "uuid=" + uuid);

        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/delElectrocardio")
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
                        Log.e(TAG, "del res=" + response);
                        // Success is detected by comparing the whole reply text to one fixed JSON
                        // string. Any other reply, even with the same fields in different spacing
                        // or order, changes nothing and shows no tip.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"删除成功\"}")) {
                            // The row is looked up by the uuid that was sent when the reply
                            // arrives, not by position.
                            XindianReport kno = null;
                            for (XindianReport r : datas) {
                                if (uuid.equals(r.uuid)) {
                                    kno = r;
                                    break;
                                }
                            }
                            try {
                                // The row taken when the request was sent is deleted, even if the list was
                                // reloaded meanwhile; the list entry is found by its uuid.
                                DataBaseHelper.getHelper(getActivity()).getXinDianDao().delete(sent);
                                // kno is null when a reload since sending dropped that uuid from
                                // datas; the database row is still deleted above.
                                if (kno != null) {
                                    datas.remove(kno);
                                }
                                showTip("删除成功！");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadCache() {
        try {
            // orderBy("uuid", false) sorts descending. between is inclusive, and appending "
            // 23:59" to the end day stretches the upper bound through that day's times. Only rows
            // with upNet 1 are returned, which are the rows written from the server. On
            // SQLException datas keeps its previous list.
            datas = DataBaseHelper.getHelper(getActivity()).getXinDianDao().queryBuilder().orderBy("uuid", false).where().eq("username", username).and().eq("upNet", 1).and().between("date", start, today + " 23:59").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The reply can arrive after the fragment has left its activity. getActivity() is then
        // null and the views are not touched.
        if(getActivity()!=null) {
            if (datas.size() > 0) {
                adapter = new XinDianAdapter(getActivity(), datas);
                listView.setAdapter(adapter);
            } else {
                addEmptyView();
            }
        }


    }

    private void loadFromNet() {
        start = BloodHistory.start;
        today = BloodHistory.today;

        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/electrocardioList")
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);

                        xindianres xyres;
                        try {
                            // A reply that is not valid JSON for xindianres throws
                            // JsonSyntaxException, and the rows already in the database are shown
                            // instead.
                            xyres = new Gson().fromJson(response, xindianres.class);
                        } catch (JsonSyntaxException e) {
                            loadCache();
                            return;
                        }
                        // A type of "0" marks a successful list. Its entries are saved first, and
                        // the screen is then rebuilt from the database query rather than from the
                        // raw reply.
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
                                    measurerecord.uuid = xyres.info.get(i).id;
                                    measurerecord.upNet = 1; //从网上更新的数据

                                    try {
                                        // createOrUpdate updates a row that already has the same
                                        // ORMLite id instead of inserting a second one. A row that
                                        // fails is logged and the loop goes on with the rest.
                                        DataBaseHelper.getHelper(getActivity()).getXinDianDao().createOrUpdate(measurerecord);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                }

                                loadCache();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadCache();
                            }
                        } else {
                            // Runs for a non-"0" type too, so cached rows are shown even when the
                            // server reports failure.
                            loadCache();
                        }
                    }
                });
    }

    private void addEmptyView() {
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tip.setGravity(Gravity.CENTER);
        // A tip from an earlier load is removed first, so repeated empty loads leave one tip in
        // the parent instead of stacking them.
        View old = listView.getEmptyView();
        if (old != null) {
            ((ViewGroup) listView.getParent()).removeView(old);
        }
        ((ViewGroup) listView.getParent()).addView(tip);
        // With an empty view set, ListView hides itself and shows the tip while it has no adapter
        // or an empty one.
        listView.setEmptyView(tip);
    }

}
