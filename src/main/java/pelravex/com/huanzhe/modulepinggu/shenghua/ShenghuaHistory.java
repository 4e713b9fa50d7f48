/*
 * Fragment that lists one user's biochemistry records in a swipe list, drawing the local database
 * first and then merging the server's list into it. loadFromNet shows the cached rows, then posts
 * a biochemistryList request for the BloodHistory.start to BloodHistory.today window. It stores
 * each returned item as a Measurerecord with upNet 1 and redraws from the database. Swiping a row
 * offers a delete that removes the record on the server and then locally, and tapping a row
 * reopens it through ShenghuaResult.
 */
package pelravex.com.huanzhe.modulepinggu.shenghua;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.galdeno.phms.jkpt.patient.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.NimUIKit;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modeldb.DataBaseHelper;
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.bean.shenghuares;
import pelravex.com.huanzhe.modulepinggu.shenghua.adapter.ShenghuaAdapter;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

/**
 * BloodHistory's biochemistry tab: the user's biochemistry records from BloodHistory.start to
 * BloodHistory.today, as ShenghuaHistoryActivity lists them (long press deletes, a tap reopens).
 */
public class ShenghuaHistory extends MyBaseFragment {
    SwipeMenuListView listView;
    String username;
    /**
     * Replaced wholesale by loadCache; the click handlers read it by position, so it must stay the
     * list given to the current adapter.
     */
    List<Measurerecord> datas = new ArrayList<>();
    ShenghuaAdapter adapter;

    /**
     * The username goes into the arguments so that it survives re-creation of the fragment;
     * onCreateView reads it back.
     */
    public static ShenghuaHistory newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        ShenghuaHistory fragment = new ShenghuaHistory();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Re-reads both the local cache and the server list for the current BloodHistory dates.
     */
    public void refresh() {
        loadFromNet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity layout is reused here with its own title bar hidden.
        View view = inflater.inflate(R.layout.activity_his_shenghua, null);
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        username = getArguments().getString("username");
        // Every row gets a single red delete button 110 dp wide, so the menu index is always 0 and
        // is not checked.
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(Densityutil.dip2px(getActivity(), 110));
                deleteItem.setTitle("删除记录");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                deleteRecord(datas.get(position));
                // Returning false lets the list close the swipe menu after the click.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Measurerecord r = datas.get(position);
                // Reopens the stored reading through ShenghuaResult's display entry, passing the
                // saved value, type, result and unit.
                ShenghuaResult.LaunchForShow(getActivity(), r.value, r.type, r.result, r.unit);
            }
        });
        loadFromNet();
        return view;
    }

    /**
     * Deletes on the server first, keyed by the record's uuid and the session token; the local row
     * is removed only after the server answers with type "0".
     */
    private void deleteRecord(final Measurerecord record) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/delBiochemistry")
                .addParams("uuid", record.uuid)
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged: the row stays and no tip is shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                        // A null parse result, or any type other than "0", leaves the local row in
                        // place and shows a failure tip.
                        if (res == null || !"0".equals(res.type)) {
                            showTip("删除失败！");
                            return;
                        }
                        try {
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                            showTip("删除成功！");
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Reloads even if the local delete threw, so the list shows whatever the
                        // database now holds.
                        loadCache();
                    }
                });
    }

    private void loadFromNet() {
        // Shows the cached rows at once, so the list is not empty while the request is in flight.
        loadCache();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/biochemistryList")
                .addParams("username", username)
                .addParams("beginTime", BloodHistory.start)
                .addParams("endTime", BloodHistory.today)
                .addParams("type", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        shenghuares res;
                        try {
                            res = new Gson().fromJson(response, shenghuares.class);
                        } catch (JsonSyntaxException e) {
                            // A malformed reply still redraws from the cache.
                            loadCache();
                            return;
                        }
                        // A reply without an info list leaves the list as it was drawn before the
                        // request.
                        if (res == null || res.info == null) return;
                        for (shenghuares.shenghuabean b : res.info) {
                            Measurerecord m = new Measurerecord();
                            m.date = b.createDate;
                            m.type = b.type;
                            m.result = b.result;
                            m.unit = b.unit;
                            m.value = b.value;
                            m.username = b.username;
                            m.uuid = b.id;
                            m.upNet = 1;
                            try {
                                // Any SQLException, not only one for a row already stored, is
                                // ignored, and the loop goes on to the next item.
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(m);
                            } catch (SQLException e) {
                                // already stored
                            }
                        }
                        loadCache();
                    }
                });
    }

    private void loadCache() {
        // The network callbacks may land after the fragment is detached, and with no activity
        // there is nothing to query or draw.
        if (getActivity() == null) return;
        try {
            // Types 4 to 20 and 23 to 26 count as biochemistry here, ordered by newest uuid first.
            // The upper date bound is today's date plus " 23:59", so a date string stored later
            // that day, such as today's date with 14:30, still falls inside the between range.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().orderBy("uuid", false)
                    .where().between("type", 4, 20).or().eq("type", 23).or().eq("type", 24).or().eq("type", 25).or().eq("type", 26)
                    .and().eq("username", username).and().between("date", BloodHistory.start, BloodHistory.today + " 23:59").query();
        } catch (SQLException e) {
            // On a query error, datas keeps its previous contents and is still rebound.
            e.printStackTrace();
        }
        adapter = new ShenghuaAdapter(getActivity(), datas, 2);
        listView.setAdapter(adapter);
    }
}
