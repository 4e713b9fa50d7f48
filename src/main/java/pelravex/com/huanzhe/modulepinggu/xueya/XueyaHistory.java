/*
 * Fragment that shows one user's blood-pressure history as a list where each row can be swiped to
 * delete it. onCreateView reads the username argument and installs the delete menu and click
 * listeners. It then calls load, which takes the date window from BloodHistory's static start and
 * today. If onlyDb is set, load reads the local database directly; otherwise it first fetches from
 * the server. The server path stores each returned reading locally and then renders through
 * loadCache, so the list is always drawn from the database. Deleting goes through the server
 * unless onlyDb is set, and the local row and list entry are removed afterwards.
 */
package pelravex.com.huanzhe.modulepinggu.xueya;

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
import com.netease.nim.uikit.NimUIKit;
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
import pelravex.com.huanzhe.modeldb.Measurerecord;
import pelravex.com.huanzhe.modulepinggu.BloodHistory;
import pelravex.com.huanzhe.modulepinggu.bean.xueyares;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class XueyaHistory extends MyBaseFragment {
    /**
     * Backing list for the click handler. loadCache replaces it with a fresh query result instead
     * of filling it, which is why the adapter is rebuilt there over the new list.
     */
    List<Measurerecord> datas = new ArrayList<>();
    @Bind(R.id.listView)
    SwipeMenuListView listView;
    private BloodPressureAdapter adapter;

    /**
     * Bounds of the date window, copied from BloodHistory on every load; today also forms the
     * query's upper bound with " 23:59" appended.
     */
    String start;
    String today;
    String username;
    /**
     * When true, load and deleteRecord work only on the local database and never call the server.
     */
    boolean onlyDb=false;

    /**
     * Packs the username into the arguments bundle, which onCreateView reads back with
     * getArguments.
     */
    public static XueyaHistory newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XueyaHistory fragment = new XueyaHistory();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empties the shown list at once so stale rows vanish before the new load finishes, then
     * reloads with whatever window BloodHistory now holds.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        load();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xueya_his, null);
        ButterKnife.bind(this, view);

        username = getArguments().getString("username");

        datas.clear();

        // Every row gets exactly one swipe action, the delete item, so index 0 in the menu
        // listener below is that item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(Densityutil.dip2px(getActivity(), 110));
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
                // Index 0 is the only menu item added above; the record's uuid identifies it on
                // the server, while position is used for the local-only removal.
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
                // Opens the result screen for the tapped reading with its pressures, heart rate
                // and date; datas is indexed directly, so it must be the same list the adapter
                // shows.
                XueyaResultActivity.LaunchForshow(getActivity(), datas.get(position).highhanded,
                        datas.get(position).lowpressure, datas.get(position).heartrate, datas.get(position).date);
            }
        });

        load();
        return view;
    }

    private void load() {
        // The window is read fresh on every load, so a change made through BloodHistory takes
        // effect on the next refresh.
        start = BloodHistory.start;
        today = BloodHistory.today;

        if (onlyDb) {
            loadCache();
        } else {
            loadFromNet();
        }
    }

    private void deleteRecord(String uuid, int position) {
        String token = NimUIKit.token;

        Log.e(TAG, "uuid=" + uuid);

        // Local-only mode deletes straight from the database and removes the entry by position;
        // the server path below removes it by the record object instead.
        if (onlyDb) {
            Measurerecord record = (Measurerecord) adapter.getItem(position);

            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                // Reached only if the database delete did not throw, so a failed delete keeps the
                // row on screen.
                datas.remove(position);
                showTip("删除成功！");
            } catch (SQLException e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
        } else {
            // Captured before the request so the callback deletes this exact object even if the
            // list changes while the request is pending.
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
                            Log.e(TAG, "del res=" + response);
                            BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                            // A null parse result, or any type other than "0", counts as refused
                            // and leaves both the database row and the list untouched.
                            if (res == null || !"0".equals(res.type)) {
                                showTip("删除失败！");
                                return;
                            }

                            try {
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                                datas.remove(record);
                                showTip("删除成功！");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            // Notifies even when the local delete threw, so the list is redrawn as
                            // it now stands.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private void loadCache() {
        // Does nothing when getActivity returns null, because both the database helper and the
        // adapter need the activity.
        if (getActivity() != null) {
            try {
                // Newest first by date: only type-0 rows for this username between start and
                // today. The " 23:59" suffix lets stored values for the end day that carry a time
                // up to that minute still fall inside the range.
                datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                        .orderBy("date", false).where()
                        .eq("type", 0).and().eq("username", username).and()
                        .between("date", start, today + " 23:59")
                        .query();

                String json = new Gson().toJson(datas);
                Log.e(TAG, "gson=" + json);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (getActivity() != null) {
                // When the result is empty, no new adapter is set; the placeholder label is added
                // instead.
                if (datas.size() > 0) {
                    adapter = new BloodPressureAdapter(getActivity(), datas);
                    listView.setAdapter(adapter);
                } else {
                    addEmptyView();
                }
            }
        }
    }

    private void loadFromNet() {
        // Asks the server for the readings in the window. Every outcome, including a request error
        // or a parse failure, ends in loadCache, so the list is always drawn from the local
        // database.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodPressureList")
                .addParams("username", username)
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
                        Log.e(TAG, "res=" + response);

                        try {
                            xueyares xyres = new Gson().fromJson(response, xueyares.class);
                            // A null info list throws here; the exception is caught below, which
                            // falls back to the cached rows.
                            for (int i = 0; i < xyres.info.size(); i++) {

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

                                // A failed insert is only logged, so one bad row does not stop the
                                // rest from being stored.
                                try {
                                    DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The list is rebuilt from the database rather than from the reply, so
                            // it also includes matching rows that were already stored locally.
                            loadCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadCache();
                        }
                    }
                });
    }

    /**
     * Adds a centred label to the list's parent and registers it as the empty view. Only the first
     * call adds a label; later calls reuse it.
     */
    private void addEmptyView() {
        if (listView.getEmptyView() != null) {
            return;
        }
        TextView textView = new TextView(getActivity());
        textView.setText("尚无历史记录");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setTextColor(getResources().getColor(R.color.shadow1));
        textView.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // -1 is MATCH_PARENT for both width and height, so the label fills its parent and
        // Gravity.CENTER centres the text inside it.
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView.setGravity(Gravity.CENTER);
        ViewGroup vg = (ViewGroup) listView.getParent();
        // The label is added beside the list in the same parent; setEmptyView then lets the list
        // switch between itself and the label depending on whether the adapter has rows.
        vg.addView(textView);
        listView.setEmptyView(textView);
    }
}
