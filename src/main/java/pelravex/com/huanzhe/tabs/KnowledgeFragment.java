/*
 * Shows a paged list of knowledge items of one kind, chosen by the type argument: 0 requests type
 * "0" items, and any other value requests type "1". A pull-to-refresh, or the automatic refresh on
 * first view creation, fetches page 1. Scrolling to the footer while idle fetches
 * adapter.getPage() as a load-more. Both fetch methods read the user's first disease code into
 * sickType, post to knowledgeList, and on success create the adapter or hand it the rows,
 * switching the footer to its finished state once the adapter reports no more pages. The adapter
 * field outlives the view, so a recreated view reuses it.
 */
package pelravex.com.huanzhe.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;
import pelravex.com.huanzhe.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;
import pelravex.com.huanzhe.moudleknowledge.bean.res_knowledge;

public class KnowledgeFragment extends MyBaseFragment {
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.list_view)
    ListView listView;
    View view = null;
    KnowledgeAdapter adapter = null;
    List<bean_knowledge> videos = new ArrayList<>();
    /**
     * Sent as rows on every request and also passed to the KnowledgeAdapter constructor.
     */
    int pagesize = 15;
    int type = -1;//0:图文   1:视频
    View footer;
    ProgressBar loadpb;
    TextView loadtx;
    /**
     * Sent as f11. It is recomputed before each request from the first comma-separated entry of
     * the user's disease field, and is 0 when that field is empty.
     */
    int sickType = 0;
    /**
     * Position of the last visible row, updated by onScroll and compared with adapter.getCount()
     * to detect that the footer is in view.
     */
    int lastItemIndex;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The type is stored in the arguments bundle so it survives recreation of the fragment;
     * onCreateView reads it back.
     */
    public static KnowledgeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_knowledge, container, false);
        ButterKnife.bind(this, view);
        // Must be read before autoRefresh below, because the refresh handler chooses its request
        // by type.
        type = getArguments().getInt("type");

        initRefresh();
        // initFooter adds the footer before any adapter is set below; on older Android versions a
        // ListView accepts footers only before setAdapter.
        initFooter();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == adapter.getCount()) {
                }
                // The footer sits at position adapter.getCount(), so only data rows open
                // KnowledgeActivity. With 15 items, positions 0 to 14 open a detail and 15, the
                // footer, does nothing.
                if (position < adapter.getCount()) {
                    bean_knowledge kno = (bean_knowledge) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), KnowledgeActivity.class);
                    intent.putExtra("data", kno);
                    intent.putExtra("canfav", true);
                    startActivity(intent);
                }
            }
        });


        // On first creation there is no adapter yet, so autoRefresh triggers onRefreshBegin and a
        // page-1 request. A recreated view of the same fragment reattaches the kept adapter
        // without fetching.
        if (adapter == null) {
            LogUtil.e(TAG, "adapter=" + null);
            ptrFrame.autoRefresh();
        } else {
            listView.setAdapter(adapter);
        }
        return view;
    }


    private void initRefresh() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                LogUtil.e(TAG, "refresh。。。begin");
                // A refresh always requests page 1 with loadmore false, so on success the rows
                // reach the adapter as a non-append and refreshComplete runs.
                if (type == 0) {
                    getDataList(1, false);
                } else {
                    getVideoList(1, false);
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list content is scrolled to its top, as decided
                // by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Uses this fragment as the key under which the header records its last-update time.
        ptrFrame.setLastUpdateTimeRelateObject(this);

    }

    private void getVideoList(final int page, final boolean loadmore) {

        // Takes the first comma-separated entry of disease, so "3,7" gives 3. If that entry is not
        // a number, the exception is swallowed and sickType keeps its value from the previous
        // request.
        if (TextUtils.isEmpty(MyUserInfoCache.myinfo.disease))
            sickType = 0;
        else {
            String[] ss = MyUserInfoCache.myinfo.disease.split(",");
            try {
                sickType = Integer.parseInt(ss[0]);
            } catch (Exception e) {

            }
        }

        LogUtil.e(TAG, "sick type=" + sickType);
        // Form fields are page and rows for paging, type 1 for this list, f12 fixed at 0, and f11
        // for the disease category.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", page + "")
                .addParams("rows", pagesize + "")
                .addParams("type", "1")
                .addParams("f12", "0")
                .addParams("f11", sickType + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the refresh indicator is stopped even for a load-more
                        // request, and the footer keeps whatever state it had.
                        ptrFrame.refreshComplete();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "" + response);

                        // A body that is not valid JSON for res_knowledge throws here. A null
                        // result or missing list leaves the adapter, footer and refresh indicator
                        // untouched.
                        res_knowledge ress = new Gson().fromJson(response, res_knowledge.class);

                        if (ress != null && ress.pageInfo != null && ress.pageInfo.list != null) {
                            // Only this method keeps the latest page in videos; getDataList does
                            // not set it.
                            videos = ress.pageInfo.list;

                            // The first successful response creates the adapter with this page.
                            // Later responses pass the page and the loadmore flag to refresh.
                            if (adapter == null) {
                                adapter = new KnowledgeAdapter(getActivity(), ress.pageInfo.list, pagesize);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(ress.pageInfo.list, loadmore);
                            }

                            // Once the adapter reports no further pages, the footer hides its
                            // spinner and shows its finished text.
                            if (!adapter.isHasMore()) {
                                overFooter();
                            }
                            // Load-more requests never started the pull-to-refresh indicator, so
                            // only refresh responses stop it here.
                            if (!loadmore) {
                                ptrFrame.refreshComplete();
                            }
                        }

                    }
                });
    }

    /**
     * Same request as getVideoList, but with type "0".
     */
    private void getDataList(final int page, final boolean loadmore) {
        LogUtil.e(TAG, "getDataList");

        if (TextUtils.isEmpty(MyUserInfoCache.myinfo.disease))
            sickType = 0;
        else {
            String[] ss = MyUserInfoCache.myinfo.disease.split(",");
            try {
                sickType = Integer.parseInt(ss[0]);
            } catch (Exception e) {

            }

        }
        LogUtil.e(TAG, "sicktype=" + sickType);

        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", page + "")
                .addParams("rows", pagesize + "")
                .addParams("type", "0")
                .addParams("f12", "0")
                .addParams("f11", sickType + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrFrame.refreshComplete();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response + "");
                        res_knowledge knows = new Gson().fromJson(response, res_knowledge.class);
                        // Needs a non-null pageInfo.list; the adapter, footer and refresh
                        // indicator are then updated in the same way as in getVideoList.
                        if (knows != null && knows.pageInfo != null && knows.pageInfo.list != null) {
                            LogUtil.e(TAG, knows.pageInfo.list.size() + "=size");
                            if (adapter == null) {
                                adapter = new KnowledgeAdapter(getActivity(), knows.pageInfo.list, pagesize);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(knows.pageInfo.list, loadmore);
                            }

                            if (!adapter.isHasMore()) {
                                overFooter();
                            }

                            if (!loadmore) {
                                ptrFrame.refreshComplete();
                            }

                        }
                    }
                });
    }

    private void initFooter() {
        // Inflated with no parent, so no container applies the layout params of the footer's root.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_loadmore, null);
        loadpb = (ProgressBar) footer.findViewById(R.id.customProgressBar);
        loadtx = (TextView) footer.findViewById(R.id.tx_loading);
        // The footer starts with its spinner visible, before any page has loaded.
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter == null)
                    return;
                // Load-more fires only when scrolling stops with the footer as the last visible
                // row. With 15 rows the footer is index 15; if firstVisibleItem is 10 and 6 rows
                // are visible, lastItemIndex = 10 + 6 - 1 = 15, which equals adapter.getCount().
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItemIndex == adapter.getCount()) {
                    // The request goes out first, then loadFooter only changes the footer's
                    // appearance. type picks the same list that the refresh used.
                    if (adapter.isHasMore()) {
                        LogUtil.e(TAG, "per get page=" + adapter.getPage());
                        if (type == 0) {
                            getDataList(adapter.getPage(), true);
                        } else {
                            getVideoList(adapter.getPage(), true);
                        }
                        loadFooter();
                    } else {
                        overFooter();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts as a list item, so this index can reach adapter.getCount().
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    private void loadFooter() {
        loadpb.setVisibility(View.VISIBLE);
        loadtx.setText("正在加载中...");
    }

    private void overFooter() {
        loadpb.setVisibility(View.GONE);
        loadtx.setText("所有数据加载完毕");
    }


}
