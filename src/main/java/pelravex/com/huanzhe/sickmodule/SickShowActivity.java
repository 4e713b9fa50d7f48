/*
 * Lists the current user's medical records page by page in a pull-to-refresh list, and lets the
 * user add a record or delete one. onCreate binds the views, registers with EventBus and adds a
 * loading footer and a header. 300 ms later it starts a refresh whose listener calls loadData(1).
 * loadData posts the page request, keeps the parsed reply in res and passes it to updateUI, which
 * creates or refreshes the adapter. The scroll listener reads res to request the next page once
 * the footer comes into view, an upload event with status 1 reloads page 1, and a confirmed long
 * press calls deleteData.
 */
package pelravex.com.huanzhe.sickmodule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.UploadEvent;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.sickmodule.bean.sickbean;
import pelravex.com.huanzhe.sickmodule.bean.sickres;

public class SickShowActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.mRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listView;
    /**
     * Stays null until the first list response arrives. The scroll listener does nothing while it
     * is null.
     */
    private SickAdapter adapter;
    /**
     * Last parsed list response. The scroll listener reads its pageInfo and page to decide which
     * page to request next.
     */
    private sickres res;
    /**
     * Chat id read from preferences in onCreate and sent as the username of each list request.
     */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_show);
        ButterKnife.bind(this);
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so onEventMainThread receives upload
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        initFooter();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,// 主题红色
                android.R.color.holo_orange_light,// 主题橙色
                android.R.color.holo_green_light,// 主题绿色
                android.R.color.holo_blue_bright);// 主题蓝色
        // The header takes list position 0, which shifts the positions used by the click handlers
        // below.
        listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_sick_show, null));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(TAG, "click item=" + position);
                // Position 1 is the first row after the header. Tapping it opens AddSickActivity
                // rather than showing a record.
                if (position == 1) {
                    startActivity(new Intent(SickShowActivity.this, AddSickActivity.class));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Records start at position 2 and map to adapter item position - 2. For example, a
                // long press on position 5 reads item 3 and, if confirmed, deletes the record's id
                // and removes index 3.
                if (position >= 2) {
                    final sickbean temp = (sickbean) adapter.getItem(position - 2);
                    if (temp != null) {
                        Dialog dialog = new AlertDialog.Builder(SickShowActivity.this).setTitle("删除提示").setMessage("是否删除该条病历？点击确定将删除该病历！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //调用接口删除
                                deleteData(position - 2, temp.id);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                        dialog.show();
                    }
                }
                return false;
            }
        });
        //自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing notify=true makes the layout call onRefresh as well as show the spinner,
                // so this first load goes through loadData(1).
                setRefreshing(mSwipeRefreshLayout, true, true);
            }
        }, 300);
    }


    public void onEventMainThread(UploadEvent event) {
        // Status 1 is what SickUploadService posts after a record is saved. The list is reloaded
        // from page 1 so it includes the new record.
        if (event.statue == 1) {
            loadData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 自动下拉刷新
     *
     * @param refreshLayout
     * @param refreshing
     * @param notify
     */
    public static void setRefreshing(SwipeRefreshLayout refreshLayout, boolean refreshing, boolean notify) {
        // Calls SwipeRefreshLayout's non-public two-argument setRefreshing by reflection, because
        // the public method does not take the notify flag. getDeclaredMethod searches only the
        // runtime class itself. Any reflection failure is only printed, and the layout is left
        // unchanged.
        Class<? extends SwipeRefreshLayout> refreshLayoutClass = refreshLayout.getClass();
        if (refreshLayoutClass != null) {
            try {
                Method setRefreshing = refreshLayoutClass.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
                setRefreshing.setAccessible(true);
                setRefreshing.invoke(refreshLayout, refreshing, notify);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除一条病历数据
     *
     * @param position
     * @param id
     */
    private void deleteData(final int position, String id) {
        // Deletion sends the session token from NimUIKit, while listing sends the cached username.
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/delMedicalRecords")
                .addParams("id", id)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("delete", "res=" + response);
                        // Any HTTP response removes the adapter row at the index computed in the
                        // long-click handler. On a network error the row stays, and the error is
                        // only printed.
                        adapter.remove(position);
                    }
                });
    }

    /**
     * 加载第page页数据
     *
     * @param page
     */
    private void loadData(final int page) {
        LogUtil.e(TAG, "username=" + username);
        LogUtil.e(TAG, "page=" + page);
        // Always requests 10 rows per page, with the page number sent as text.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/medicalRecordsList")
                .addParams("page", page + "")
                .addParams("rows", 10 + "")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is stopped on errors as well, so a failed refresh does not
                        // leave it spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "res=" + response);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // res is replaced on every response, including loads started by scrolling.
                        res = new Gson().fromJson(response, sickres.class);
                        // With no pageInfo, an empty adapter is installed if none exists yet, so
                        // the scroll listener's adapter check can pass. The footer then switches
                        // to its finished text.
                        if (res.pageInfo == null){
                            if (adapter == null){
                                adapter = new SickAdapter(SickShowActivity.this, null);
                                listView.setAdapter(adapter);
                            }
                            overFooter();
                        } else {
                            // On the last page the footer is marked finished, but that page's rows
                            // are still shown. Page 1 replaces the list, and any later page is
                            // passed with loadmore true; for example, page 3 calls updateUI(true).
                            if(!res.pageInfo.hasNextPage){
                                overFooter();
                            }
                            updateUI(page != 1);
                        }
                    }
                });

    }

    /**
     * 更新ui
     */
    private void updateUI(boolean loadmore) {
        // fixData runs on each bean before the list reaches the adapter. The first list creates
        // the adapter, and later lists go to refresh with the loadmore flag. A null list leaves
        // the view unchanged.
        if (res.pageInfo != null && res.pageInfo.list != null) {
            for (int i = 0; i < res.pageInfo.list.size(); i++) {
                res.pageInfo.list.get(i).fixData();
            }
            if (adapter == null) {
                adapter = new SickAdapter(this, res.pageInfo.list);
                listView.setAdapter(adapter);
            } else {
                adapter.refresh(res.pageInfo.list,loadmore);
            }
        }
    }

    /**
     * 下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Pulling down always restarts from page 1.
        loadData(1);
    }

    /**
     * Footer views created once in initFooter. loadFooter and overFooter switch them between the
     * loading and finished states.
     */
    private View footer;
    ProgressBar loadpb;
    TextView loadtx;

    private void initFooter() {
        footer = LayoutInflater.from(this).inflate(R.layout.item_loadmore, null);
        loadpb = (ProgressBar) footer.findViewById(R.id.customProgressBar);
        loadtx = (TextView) footer.findViewById(R.id.tx_loading);
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list holds the header, adapter.getCount() rows and the footer, so the last
                // index is getCount() + 1. With 10 rows the footer is at index 11, and reaching it
                // while the list is at rest triggers paging.
                if (adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == adapter.getCount() + 1) {
                    // With no pageInfo, page 1 is requested again. Otherwise res.page + 1 is
                    // requested while hasNextPage is true; if not, the footer only shows its
                    // finished text.
                    if (res.pageInfo == null){
                        loadData(1);
                        loadFooter();
                    } else if (res.pageInfo.hasNextPage) {
                        loadData(res.page + 1);
                        loadFooter();
                    } else {
                        overFooter();
                    }
                }
            }

            // Updated on every scroll callback, so the idle check above sees the last visible
            // position.
            int lastItemIndex;//当前ListView中最后一个Item的索引

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * Shown while a next-page request is pending. loadData's response calls overFooter once no
     * pages remain.
     */
    private void loadFooter() {
        loadpb.setVisibility(View.VISIBLE);
        loadtx.setText("正在加载中...");
    }

    private void overFooter() {
        loadpb.setVisibility(View.GONE);
        loadtx.setText("所有数据加载完毕");
    }

}
