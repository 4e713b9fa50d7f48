/*
 * Shows a patient's monitoring history in seven tabs, each backed by a fragment that is created on
 * first use and swapped into R.id.content. Selecting a tab stores its index in page, and initPage
 * later picks the fragment for that index. For the first three tabs, toggleChart switches between
 * a list fragment and a chart fragment. The title bar shows a date range kept in the static fields
 * start and today. Its right-hand date picker moves start and asks every fragment created so far
 * to refresh; username, read from preferences in onCreate, is handed to each fragment when it is
 * built.
 */
package pelravex.com.huanzhe.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.feigongneng.FeigongnengHis;
import pelravex.com.huanzhe.modulepinggu.shenghua.ShenghuaHistory;
import pelravex.com.huanzhe.modulepinggu.tiwen.TiwenHis;
import pelravex.com.huanzhe.modulepinggu.xindian.XindianHis;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangChart;
import pelravex.com.huanzhe.modulepinggu.xuetang.XuetangHis;
import pelravex.com.huanzhe.modulepinggu.xueya.XueyaChart;
import pelravex.com.huanzhe.modulepinggu.xueya.XueyaHistory;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangChart;
import pelravex.com.huanzhe.modulepinggu.xueyang.XueyangHistory;

public class BloodHistory extends MyBaseActivity {

    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.segmented2)
    SegmentedGroup group;
    @Bind(R.id.img_toggle_chart)
    ImageView img_toggle_chart;


    /**
     * Fragment cache: each field stays null until its tab is first shown and is then reused, which
     * is why the date callback null-checks every one before calling refresh.
     */
    XueyaHistory xueyafragment;
    XueyaChart xueyaChartfrag;
    String username;
    XuetangHis xuetangfragment;
    XuetangChart xuetangChartfrag;
    XueyangHistory xueyangfrag;
    XueyangChart xueyangChartfrag;
    ShenghuaHistory shenghuafrag;
    XindianHis xindianfrag;
    TiwenHis tiwenfrag;
    FeigongnengHis feigongnengfrag;
    /**
     * Index of the tab to show; -1 means no tab is selected and initPage does nothing.
     */
    int page = 0;
    /**
     * Starts the screen with no "page" extra, so onCreate falls back to tab 0.
     */
    public static void Launch(Activity act) {

        Intent i = new Intent(act,BloodHistory.class);
        act.startActivity(i);
    }
    /**
     * Opens the screen on a given tab; passing -1 opens it with no tab selected and no fragment
     * shown.
     */
    public static void Launch(Activity act,int page) {
        Intent i = new Intent(act,BloodHistory.class);
        i.putExtra("page",page);
        act.startActivity(i);
    }

    TimePickerView pvTime1;

    /**
     * Shared by onCreate and the date picker, both of which move it, so its value depends on which
     * ran last.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so the current range outlives this instance and can be read without a reference to
     * it.
     */
    public static String start,today;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurehis);
        ButterKnife.bind(BloodHistory.this);

        // Formats today, steps back 30 days to format start, then adds the 30 days back so
        // calendar holds today again; the default subtitle therefore spans the last 30 days.
        today=myFmt1.format(calendar.getTime());
        calendar.add(Calendar.DATE, -30);
        start=myFmt1.format(calendar.getTime());
        calendar.add(Calendar.DATE, 30);

        titleBar.setSubText(start + " 至 " + today);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodHistory.this.finish();
            }
        });

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker is built once, on the first tap, and the same instance is shown on
                // every later tap.
                if(pvTime1 == null){
                    pvTime1 = new TimePickerView.Builder(BloodHistory.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // A date later than now is rejected with a tip, and start and the
                            // subtitle keep their old values.
                            if (date.after(new Date())) {
                                showTip("请选择今天之前的日期！");
                                return;
                            }
                            // calendar now holds the chosen day, not today; only start changes,
                            // and today keeps its value from onCreate.
                            calendar.setTime(date);
                            start= myFmt1.format(calendar.getTime());
                            titleBar.setSubText(start + " 到  今天");


                            // Only fragments that have already been created are refreshed; a
                            // fragment created later receives its username when it is built.
                            if(xueyafragment!=null)
                                xueyafragment.refresh();

                            if(xuetangfragment!=null)
                                xuetangfragment.refresh();

                            if(xueyangfrag!=null)
                                xueyangfrag.refresh();

                            if(shenghuafrag!=null)
                                shenghuafrag.refresh();

                            if(xindianfrag!=null)
                                xindianfrag.refresh();

                            if(tiwenfrag!=null)
                                tiwenfrag.refresh();

                            if(feigongnengfrag!=null)
                                feigongnengfrag.refresh();


                            if(xueyaChartfrag!=null)
                                xueyaChartfrag.refresh();
                            if(xueyangChartfrag!=null)
                                xueyangChartfrag.refresh();
                            if(xuetangChartfrag!=null)
                                xuetangChartfrag.refresh();

//表格的从新加载


                        }
                    }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();

                }
                pvTime1.show();
            }
        });

        // Read before any tab is selected below, so username is set by the time the delayed
        // initPage builds a fragment.
        username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");

        titleBar.setTitle("监测数据");
        // Tabs are added unselected so that the explicit select() at the end of onCreate fires
        // onTabSelected, even for tab 0.
        tabLayout.addTab(tabLayout.newTab().setText("血压"),false);
        tabLayout.addTab(tabLayout.newTab().setText("血氧"),false);
        tabLayout.addTab(tabLayout.newTab().setText("血糖"),false);
        tabLayout.addTab(tabLayout.newTab().setText("生化"), false);
        tabLayout.addTab(tabLayout.newTab().setText("心电"), false);
        tabLayout.addTab(tabLayout.newTab().setText("体温"), false);
        tabLayout.addTab(tabLayout.newTab().setText("肺功能"), false);
        // Tab titles used by getTablayoutOffsetWidth to estimate how far to scroll.
        titles = new ArrayList<>();
        titles.add("血压");
        titles.add("血氧");
        titles.add("血糖");
        titles.add("心电");
        titles.add("体温");
        titles.add("肺功能");

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"),Color.parseColor("#00acff"));

        tabLayout.setSelectedTabIndicatorHeight(4);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = tab.getPosition();
                // initPage reads page when the runnable runs, not when it is posted. If several
                // tabs are chosen within 300 ms, every posted run shows the tab chosen last.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPage();
                    }
                },300);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again does nothing: the fragment is not replaced and
            // initPage does not run.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Defaults to 0 when the intent has no "page" extra; -1 skips selection, so nothing is
        // shown until the user picks a tab.
        page = getIntent().getIntExtra("page",0);
        if(page!=-1)
            tabLayout.getTabAt(page).select();
    }

    /**
     * Shows the fragment for page, creating it on first use with username. Tabs 0–2 choose the
     * list or chart fragment by showchart and show the toggle icon; tabs 3–6 always show their
     * single fragment and hide the icon.
     */
    private void initPage(){
        if(page==-1)
            return;
        switch (page) {
            case 0:

                // Example: with page 0 and showchart true, the chart fragment is built once and
                // replaces whatever occupies R.id.content.
                if(!showchart) {
                    if (xueyafragment == null) {
                        xueyafragment = XueyaHistory.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xueyafragment).commitAllowingStateLoss();
                }
                else {
                    if (xueyaChartfrag == null) {
                        xueyaChartfrag = XueyaChart.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xueyaChartfrag).commitAllowingStateLoss();
                }

                img_toggle_chart.setVisibility(View.VISIBLE);
                break;
            case 1:
                if(!showchart) {
                    if (xueyangfrag == null) {
                        xueyangfrag = XueyangHistory.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xueyangfrag).commitAllowingStateLoss();
                }
                else {
                    if (xueyangChartfrag == null) {
                        xueyangChartfrag = XueyangChart.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xueyangChartfrag).commitAllowingStateLoss();

                }
                img_toggle_chart.setVisibility(View.VISIBLE);
                break;
            case 2:
                if(!showchart) {
                    if (xuetangfragment == null) {
                        xuetangfragment = XuetangHis.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xuetangfragment).commitAllowingStateLoss();
                }
                else{
                    if(xuetangChartfrag==null){
                        xuetangChartfrag = XuetangChart.newInstatnce(username);
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.content, xuetangChartfrag).commitAllowingStateLoss();

                }
                img_toggle_chart.setVisibility(View.VISIBLE);
                break;
            // showchart is ignored from here on but keeps its value, so going back to tabs 0–2
            // shows the chart if it was last switched on.
            case 3:
                if (shenghuafrag == null) {
                    shenghuafrag = ShenghuaHistory.newInstatnce(username);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content, shenghuafrag).commitAllowingStateLoss();
                img_toggle_chart.setVisibility(View.GONE);
                break;
            case 4:

                if(xindianfrag==null){
                    xindianfrag = XindianHis.newInstatnce(username);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content, xindianfrag).commitAllowingStateLoss();
                img_toggle_chart.setVisibility(View.GONE);
                break;
            case 5:
                if(tiwenfrag==null){
                    tiwenfrag = TiwenHis.newInstatnce(username);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content,tiwenfrag).commitAllowingStateLoss();
                img_toggle_chart.setVisibility(View.GONE);
                break;
            case 6:
                if(feigongnengfrag==null){
                    feigongnengfrag = FeigongnengHis.newInstatnce(username);
                }
                // Like the other cases, commitAllowingStateLoss does not throw if the activity
                // state has already been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.content,feigongnengfrag).commitAllowingStateLoss();
                img_toggle_chart.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts false, so each tab first shows its list fragment.
     */
    boolean showchart ;
    /**
     * Flips showchart, swaps the icon to match, and rebuilds the current tab at once, without the
     * tab listener's delay.
     */
    @OnClick(R.id.img_toggle_chart)
    void toggleChart(){
        showchart=!showchart;
        if(showchart)
        {
            img_toggle_chart.setImageResource(R.mipmap.icon_funct6);
        }
        else img_toggle_chart.setImageResource(R.mipmap.icon_funct5);
        initPage();
    }

    List<String> titles;
    /**
     * Selects tab i if it exists, then scrolls the tab strip by the estimated offset scaled by
     * display density. The scroll is posted, so it runs after the current call returns.
     */
    private void recomputeTlOffset1(int i) {
        if(tabLayout.getTabAt(i)!=null) tabLayout.getTabAt(i).select();
        final int width = (int) (getTablayoutOffsetWidth(i) * getResources().getDisplayMetrics().density);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    /**
     * Adds up the character counts of the titles before index and multiplies them by 14, then adds
     * 12 for each of those tabs. Example: index 2 gives "血压" plus "血氧", four characters, so 4×14 +
     * 2×12 = 80.
     */
    private int getTablayoutOffsetWidth(int index) {
        String totalName = "";
        for (int i = 0; i < index; i++) {
            Log.e("ActFragment", "getTablayoutOffsetWidth: " + titles.get(i));
            totalName += titles.get(i);
        }
        return totalName.length() * 14 + index * 12;
    }
}
