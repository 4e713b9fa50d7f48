/*
 * Shows a patient's medication tasks for a day chosen on a month calendar, with dots on the days
 * that have a plan. onCreateView binds the views and sets up the progress dialog, empty view,
 * calendar and item clicks. It then loads today's tasks and the current month's dot dates. Picking
 * a day reloads the task list through getPrescriptionUserByToday, and turning the month reloads
 * the dots through getData. Tapping a task posts its id and, after the reply, reloads the list for
 * the same day.
 */
package pelravex.com.huanzhe.moudlepresc;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.util.Densityutil;

public class PrescDateFragment extends MyBaseFragment implements OnDateSelectedListener, OnMonthChangedListener {
    @Bind(R.id.listview)
     ListView listView;
    @Bind(R.id.calendarView)
     MaterialCalendarView calendarView;

    ProgressDialog pd;

    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    /**
     * Holds the tasks shown for tempdate and is replaced on each successful load. The click
     * listener reads it by row position.
     */
    private List<BeanPrescTask.InfoBean> list;
    /**
     * Holds the selected day as yyyy-MM-dd. The click check compares it with now, and the reload
     * after marking a dose requests it again.
     */
    String tempdate = "";

    /**
     * The dot days as CalendarDay values; addDot appends to this list from dates.
     */
    ArrayList<CalendarDay> datesday = new ArrayList<>();
    /**
     * The plan dates parsed from the last calendar reply; the list is cleared before each refill.
     */
    ArrayList<Calendar> dates = new ArrayList<>();
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_date_presc, null);
        ButterKnife.bind(this, view);
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在查询用药任务！");
        // This runs after ButterKnife.bind because it needs listView and that view's parent.
        addEmptyView();
        initCal();
        initAdapter();
        // Both first requests use today's date string, which matches the day initCal selects on
        // the calendar.
        Date curDate = new Date(System.currentTimeMillis());
        tempdate = format1.format(curDate);
        getPrescriptionUserByToday(tempdate);
        getData(tempdate);
        return view;
    }

    /**
     * Adds the message view to the list's parent group and registers it as the list's empty view.
     * ListView then shows it in place of the rows when the adapter is null or has no rows, as it
     * is after a non-zero status in getPrescriptionUserByToday.
     */
    private void addEmptyView() {
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        TextView tx_empty = (TextView) emptyview.findViewById(R.id.tx_empty);
        tx_empty.setText("无用药记录！");
        emptyview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyview);
        listView.setEmptyView(emptyview);
    }

    void initAdapter() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // parse gives midnight at the start of the selected day, so only days after
                    // today are refused; today and past days go on to post the update. For
                    // example, selecting tomorrow parses to a midnight later than now, so the tip
                    // is shown.
                    if (format1.parse(tempdate).after(new Date())) {
                        showTip("非当日无法执行服药！");
                    } else
                        updatePrescriptionUserById(list.get(position).getPrescriptionUserId());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Posts one task id. On any response the list for tempdate is fetched again so the rows
     * reflect the server state; an error is only logged.
     */
    private void updatePrescriptionUserById(String requestid) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/updatePrescriptionUserById")
                .addParams("id", requestid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("prescriptionID", response);
                        getPrescriptionUserByToday(tempdate);
                    }
                });
    }

    void initCal() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Splits the screen width into seven day columns after removing a 16 dp margin, and makes
        // the tile height nine tenths of the column width. Example: with a width of 1080 px and a
        // margin of 48 px, (1080 - 48) / 7 = 147. Then 147 / 10 = 14 by integer division, and 14 *
        // 9 = 126. Because the division runs before the multiply, the height is always a multiple
        // of 9.
        int prewidth = (width - Densityutil.dip2px(getActivity(), 16)) / 7;//移除左右的边距16，方便计算
        int prehigh = prewidth / 10 * 9;
        LogUtil.e(TAG, "width =" + prewidth);
        LogUtil.e(TAG, "high =" + prehigh);
        calendarView.setTileWidth(prewidth);
        calendarView.setTileHeight(prehigh);
        calendarView.setSelectionColor(getResources().getColor(R.color.tx_yellow));
        calendarView.setArrowColor(getResources().getColor(com.baidu.ocr.ui.R.color.colorPrimary));//修改头部箭头颜色
        calendarView.setHeaderTextAppearance(R.style.CustomTitleTextAppearance);//动态修改头部标题
        calendarView.setDateTextAppearance(R.style.CustomDayTextAppearance);//动态修改日期
        calendarView.setWeekDayTextAppearance(R.style.CustomWeekTextAppearance);//动态修改星期
        // onDateSelected and onMonthChanged below drive the task reload and the dot reload.
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // getData later removes this decorator with removeDecorators and adds a fresh one along
        // with the dots.
        calendarView.addDecorators(new HighlightWeekendsDecorator());
        //Set current day as today
        CalendarDay today = CalendarDay.today();
        calendarView.setSelectedDate(today);
    }


    //为有用药计划的日期打点
    void addDot() {
        // Converts each Calendar in dates to a CalendarDay and appends it to datesday. The new
        // EventDecorator copies that collection into a set, so it keeps the days as they stand at
        // this call.
        for (int i = 0; i < dates.size(); i++) {
            CalendarDay day = CalendarDay.from(dates.get(i));
            datesday.add(day);
        }

        calendarView.addDecorator(new EventDecorator(getResources().getColor(com.baidu.ocr.ui.R.color.colorPrimary), datesday));
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Stores the clicked day in yyyy-MM-dd form, so the click check and later reloads use it,
        // then fetches that day's tasks.
        tempdate = String.valueOf(format1.format(date.getDate()));
        getPrescriptionUserByToday(tempdate);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The month's day is sent in the same yyyy-MM-dd form that getData posts as currentDate.
        // tempdate and the task list stay unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(date.getDate());
        getData(s);

    }

    /**
     * Fetches the plan dates for the given currentDate. On status "0" it rebuilds dates and
     * redraws the weekend colouring and the dots; any other status, or an error, leaves the
     * calendar as it was.
     */
    void getData(String date) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getPrescriptionCalendarInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("currentDate", date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("getPrescriptionCalendarInfo", "response" + response, true);
                        BeanPrescCalendar beanPrescCalendar = new Gson().fromJson(response, BeanPrescCalendar.class);
                        if (beanPrescCalendar.getStatuscode().equals("0")) {
                            dates.clear();
                            for (int i = 0; i < beanPrescCalendar.getInfo().size(); i++) {
                                Calendar temp = Calendar.getInstance();
                                try {
                                    // An entry whose date fails to parse is skipped without
                                    // stopping the loop. Each entry gets its own Calendar
                                    // instance, so dates never holds one shared object.
                                    temp.setTime(format1.parse(beanPrescCalendar.getInfo().get(i).getPrescriptionDate()));
                                    dates.add(temp);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (getActivity() == null || calendarView == null) return;//防止为空 崩溃
                            // Clears every decorator on the calendar, then adds back the weekend
                            // highlight and the dots.
                            calendarView.removeDecorators();
                            calendarView.addDecorator(new HighlightWeekendsDecorator());
                            addDot();
                        }
                    }
                });
    }

    /**
     * Shows the dialog, then loads the tasks for requestdata, and both callbacks dismiss the
     * dialog. On status "0" the rows are sorted by hour and shown; otherwise the adapter is
     * cleared so the empty view appears.
     */
    private void getPrescriptionUserByToday(final String requestdata) {
        String token = NimUIKit.token;
        String username = MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID");
        pd.show();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getPrescriptionUserByToday")
                .addParams("username", username)
                .addParams("date", requestdata)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID", e.toString());
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        pd.dismiss();
                        Log.e("prescriptionID", "date=" + requestdata + "res=" + response);
                        BeanPrescTask beanPrescTask = new Gson().fromJson(response, BeanPrescTask.class);
                        if ("0".equals(beanPrescTask.getStatuscode())) {
                            list = beanPrescTask.getInfo();
                            //排序
                            Collections.sort(beanPrescTask.getInfo(), new Comparator<BeanPrescTask.InfoBean>() {
                                @Override
                                public int compare(BeanPrescTask.InfoBean lhs, BeanPrescTask.InfoBean rhs) {
                                    // Only the text before the first colon counts, so "08:30"
                                    // gives 8. Tasks at 08:10 and 08:50 therefore compare equal,
                                    // and because Collections.sort is stable they keep their
                                    // server order.
                                    int lhsHour = Integer.parseInt(lhs.getDrugTime().split(("\\:"))[0]);
                                    int rhsHour = Integer.parseInt(rhs.getDrugTime().split(("\\:"))[0]);
                                    return lhsHour < rhsHour ? -1 : ((lhsHour == rhsHour) ? 0 : 1);
                                }
                            });
                            PrescTaskAdapter adapter = new PrescTaskAdapter(getActivity(), list);
                            listView.setAdapter(adapter);
                        } else {
                            // A null adapter leaves the list with no rows, which brings up the
                            // registered empty view.
                            listView.setAdapter(null);
                        }
                    }

                });
    }

    /**
     * Puts a dot of radius 6 in the given color on each day in its set. The set is a copy made in
     * the constructor, and matching relies on CalendarDay equality.
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(6, color));
        }
    }


    /**
     * Bolds the text of one day and turns it white; that day is today unless setDate changes it.
     * shouldDecorate returns false while date is null.
     */
    public class OneDayDecorator implements DayViewDecorator {

        private CalendarDay date;

        public OneDayDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(Color.WHITE));

        }

        /**
         * We're changing the internals, so make sure to call {@linkplain MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }


    /**
     * Colours Saturday and Sunday tiles with tx_color_calweek. shouldDecorate reuses one Calendar,
     * copying each day into it before reading the weekday.
     */
    public class HighlightWeekendsDecorator implements DayViewDecorator {

        private final Calendar calendar = Calendar.getInstance();

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            day.copyTo(calendar);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_color_calweek)));
        }
    }
}
