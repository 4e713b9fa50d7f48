/*
 * Lists one user's blood-oxygen records for the date range held in BloodHistory, ordered by date
 * descending, and lets a row be opened or swiped away. Loading goes to the server unless onlyDb is
 * set. Server rows are saved to the local database, and the list is then built by loadCache from a
 * database query, also after a network or parse failure. Each load makes a new
 * BloodPressureAdapter over datas, so a position means the same record in the list view and in
 * datas. Unless onlyDb is set, a delete goes to the server first and the local row is removed only
 * after the server accepts it.
 */
package pelravex.com.huanzhe.modulepinggu.xueyang;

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
import pelravex.com.huanzhe.modulepinggu.bean.xueyangres;
import pelravex.com.huanzhe.modulepinggu.xueya.BloodPressureAdapter;
import pelravex.com.huanzhe.util.Densityutil;
import pelravex.com.huanzhe.response.BaseRes;
import pelravex.com.huanzhe.util.JsonUtil;

public class XueyangHistory extends MyBaseFragment {
    @Bind(R.id.listView)
    SwipeMenuListView listView;

    String today, start, username;
    List<Measurerecord> datas = new ArrayList<>();
    private BloodPressureAdapter adapter;
    /**
     * When true, loading and deleting use only the local database and no request is sent.
     */
    boolean onlyDb = false;

    /**
     * Empties the current list and redraws before loading, so old rows disappear while the request
     * is pending. adapter stays null until a load has reached loadCache with an activity attached.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        load();
    }
    /**
     * The username goes into the arguments Bundle, which onCreateView reads back.
     */
    public static XueyangHistory newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);

        XueyangHistory fragment = new XueyangHistory();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xueyang_his, null);
        ButterKnife.bind(this, view);
        username = getArguments().getString("username");
        datas.clear();
        // Every row gets exactly one swipe item, so the click listener below only ever sees index
        // 0.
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
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // adapter is assigned on every load and wraps datas, so a swipe can only
                        // happen on a listed row.
                        Measurerecord kno = (Measurerecord) adapter.getItem(position);
                        // Passes the row's uuid and position; deleteRecord looks the record up
                        // again by position.
                        deleteRecord(kno.uuid, position);
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the oxygen, heart rate and date of the record at
                // the clicked position in datas.
                XueyangResult.LaunchForshow(getActivity(),datas.get(position).oxygen,datas.get(position).heartrate,datas.get(position).date);
            }
        });
        load();
        return view;
    }

    /**
     * The range is read fresh from BloodHistory on each load, so a refresh after the range changes
     * queries the new range.
     */
    private void load() {
        start = BloodHistory.start;
        today = BloodHistory.today;
        if (onlyDb) {
            loadCache();
        } else {
            loadFromNet();
        }
    }

    /**
     * The row leaves the database and datas at once when only the database is used, and otherwise
     * once the server answers type "0". datas is the adapter's list, so notifyDataSetChanged
     * redraws without it.
     */
    private void deleteRecord(final String uuid, final int position) {
        String token = NimUIKit.token;
        Log.e(TAG, "uuid=" + uuid);
        if (onlyDb) {
            Measurerecord kno = (Measurerecord) adapter.getItem(position);
            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(kno);
                // Removing by position matches the adapter row, since both use the same list. If
                // the delete throws, the row stays but the list is still redrawn.
                datas.remove(position);
                showTip("删除成功！");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else {
            // The record is taken before the request, so the callback removes that object and not
            // whatever sits at position when the answer arrives.
            final Measurerecord kno = (Measurerecord) adapter.getItem(position);
            OkHttpUtils.getInstance();
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl + "/API/V2/delBloodOxygen")
                    .addParams("uuid", uuid)
                    .addParams("token", token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showTip("删除失败！");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "del res=" + response);
                    BaseRes res = JsonUtil.fromJson(response, BaseRes.class);
                    // A reply that cannot be read, or that has any type other than "0", counts as
                    // a failure and leaves the row in place.
                    if (res == null || !"0".equals(res.type)) {
                        showTip("删除失败！");
                        return;
                    }
                    try {
                        DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(kno);
                        datas.remove(kno);
                        showTip("删除成功！");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
    private void loadCache() {
        try {
            // Selects this user's type-2 rows between start and today " 23:59", newest date first.
            // On a failed query datas keeps its previous list.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().
                    orderBy("date", false).where().eq("type", 2).and().eq("username",username).
                    and().between("date", start, today + " 23:59").query();
            String str = new Gson().toJson(datas);
            Log.e(TAG, "gson=" + str);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Skips building the list when the fragment has no activity, so the previous adapter stays
        // in place.
        if (getActivity() != null) {
            if (datas.size() > 0) {
                adapter = new BloodPressureAdapter(getActivity(), datas,2);
                listView.setAdapter(adapter);
            } else {
                adapter = new BloodPressureAdapter(getActivity(), datas,2);
                listView.setAdapter(adapter);
                // Only an empty result adds the empty view.
                addEmptyView();
            }
        }
    }
    private void loadFromNet() {
        OkHttpUtils.getInstance();
        // Sends the range without the " 23:59" suffix that the local query adds.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodOxygenList")
                .addParams("username", username)
                .addParams("beginTime", start).addParams("endTime", today)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                loadCache();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                try {
                    // An unreadable body or a null info list throws and is caught below, falling
                    // back to the cache.
                    xueyangres xyres = new Gson().fromJson(response, xueyangres.class);
                    for (int i = 0; i < xyres.info.size(); i++) {
                        Measurerecord measurerecord = new Measurerecord();
                        measurerecord.date = xyres.info.get(i).createDate;
                        measurerecord.type = 2;
                        measurerecord.oxygen = xyres.info.get(i).bloodOxygen;
                        measurerecord.heartrate = xyres.info.get(i).heartRate;
                        measurerecord.username = xyres.info.get(i).username;

                        // The server id becomes uuid, which deleteRecord later sends to delete the
                        // row on the server.
                        measurerecord.uuid = xyres.info.get(i).id;

                        measurerecord.upNet = 1;
                        try {
                            // A failing insert only skips that row, and the loop goes on.
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    loadCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadCache();
                }
            }
        });
    }

    /**
     * Adds at most one empty-state TextView: once setEmptyView has run, this guard returns, so
     * repeated empty loads don't stack views in the parent.
     */
    private void addEmptyView() {
        if (listView.getEmptyView() != null) {
            return;
        }
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }
}
