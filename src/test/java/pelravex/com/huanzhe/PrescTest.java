/*
 * Drives the medication and doctor-task screens under Robolectric, with accounts and server data
 * from AppTest's test backend. The prescription calendar is checked: doses listed per day, marking
 * one taken, refusal on a future day, the task tab and the history. Reminders for a contact are
 * checked down to the alarm that fires and the notification it posts. A doctor's visiting hours
 * are set and then read back on the profile another user sees, and a local medication task is made
 * with a picked time. Dialog pickers are reached through findView because they have no id the test
 * can use.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import pelravex.com.huanzhe.moudleaccount.MyCntacts;
import pelravex.com.huanzhe.moudledoctor.DocTaskActivity;
import pelravex.com.huanzhe.moudledoctor.DocTaskAllActivity;
import pelravex.com.huanzhe.moudledoctor.DocTaskSetActivity;
import pelravex.com.huanzhe.moudlepresc.BeanPrescTask;
import pelravex.com.huanzhe.moudlepresc.EntryPrescActivity;
import pelravex.com.huanzhe.moudlepresc.PrescDateFragment;
import pelravex.com.huanzhe.moudlepresc.PrescHisActivity;
import pelravex.com.huanzhe.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrescTest extends AppTest {

    /**
     * The list lives in whichever fragment EntryPrescActivity currently shows in R.id.content, so
     * it is looked up again on every call.
     */
    private static ListView list(Activity activity) {
        Fragment shown = ((EntryPrescActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        return (ListView) shown.getView().findViewById(R.id.listview);
    }

    /**
     * Polls until the list has exactly the given number of rows, of which exactly the given number
     * have status "1", the taken state. The adapter items must be BeanPrescTask.InfoBean, or the
     * cast throws.
     */
    private static void waitForRows(final Activity activity, final int rows, final int taken) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = list(activity);
                if (list.getAdapter() == null || list.getAdapter().getCount() != rows) return false;
                int n = 0;
                for (int i = 0; i < rows; i++)
                    if ("1".equals(((BeanPrescTask.InfoBean) list.getAdapter().getItem(i)).getStatus())) n++;
                return n == taken;
            }
        });
    }

    @Test
    public void theCalendarListsTheDaysDosesAndMarksOneTaken() throws Exception {
        register("13600000001", "pw", "");
        login("13600000001", "pw");
        Activity entry = start(EntryPrescActivity.class, null);
        // The new account starts with two doses for today, neither of them taken.
        waitForRows(entry, 2, 0);
        ListView list = list(entry);
        // A click on the first row marks that dose taken, which makes one of the two rows taken.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForRows(entry, 2, 1);

        // a future day lists its doses but refuses them
        PrescDateFragment calendar = (PrescDateFragment) ((EntryPrescActivity) entry).getSupportFragmentManager().findFragmentById(R.id.content);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The calendar's selection callback is called directly with tomorrow's day, as a tap on
        // the calendar would.
        calendar.onDateSelected((MaterialCalendarView) calendar.getView().findViewById(R.id.calendarView), CalendarDay.from(tomorrow), true);
        // Tomorrow lists the same two doses, none of them taken, since the taken state is kept per
        // day.
        waitForRows(entry, 2, 0);
        list(entry).performItemClick(list(entry).getChildAt(0), 0, 0);
        assertEquals("非当日无法执行服药！", ShadowToast.getTextOfLatestToast());

        // the task tab ticks today's other dose
        ((ViewGroup) entry.findViewById(R.id.segmented2)).getChildAt(1).performClick();
        waitForRows(entry, 2, 1);
        View row = list(entry).getAdapter().getView(1, null, list(entry));
        ((CheckBox) row.findViewById(R.id.cb_taken)).performClick();
        waitForRows(entry, 2, 2);

        click(entry, R.id.right_layout);
        final Activity history = next(entry);
        assertTrue(history instanceof PrescHisActivity);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) history.findViewById(R.id.listview);
                return l.getAdapter() != null && l.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void aReminderForAContactGoesOffTheChosenDaysEarlier() throws Exception {
        String me = register("13600000002", "pw", "");
        // a doctor of the seed has added this patient as a friend on the server
        Map<String, Set<String>> contacts = ReflectionHelpers.getField(backend, "contacts");
        contacts.put(me, new HashSet<>(java.util.Collections.singletonList("ys10001")));
        Activity main = login("13600000002", "pw");
        // The contact picker lists cached friends, so the test waits until the cache is filled.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !MyUserInfoCache.getInstance().getAllUsersOfMyFriend().isEmpty();
            }
        });

        click(main, R.id.tab_my);
        click(main, R.id.lin_doc_task);
        Activity all = next(main);
        assertTrue(all instanceof DocTaskAllActivity);
        click(all, R.id.right_layout);
        Activity picker = next(all);
        assertTrue(picker instanceof MyCntacts);
        // The contact list is the first child of R.id.root, and the first row is the doctor added
        // above.
        ListView contactList = (ListView) ((ViewGroup) picker.findViewById(R.id.root)).getChildAt(0);
        contactList.performItemClick(contactList.getChildAt(0), 0, 0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing a contact closes the picker and opens that contact's task list.
        assertTrue(picker.isFinishing());
        Activity tasks = next(picker);
        assertTrue(tasks instanceof DocTaskActivity);

        click(tasks, R.id.right_layout);
        Activity set = next(tasks);
        assertTrue(set instanceof DocTaskSetActivity);
        type(set, R.id.ed_remind, "复诊");
        click(set, R.id.btn_sure);
        // A reminder with text but no date is refused with a toast.
        assertEquals("请选择提醒日期！", ShadowToast.getTextOfLatestToast());
        click(set, R.id.lin_date);
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 here is the same month as the 4 in the
        // Calendar built below.
        findView(date, DatePicker.class).updateDate(2030, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(set, R.id.lin_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker clock = findView(time, TimePicker.class);
        clock.setHour(9);
        clock.setMinute(30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(set, R.id.lin_remind);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(set, R.id.btn_sure);

        // The list, opened again, holds the one reminder just saved.
        Activity again = start(DocTaskAllActivity.class, null);
        assertEquals(1, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());

        // the alarm is set for 9:30 of the day before, and going off it shows the reminder
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) set.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // clear resets every field, seconds and milliseconds included, so the expected time is
        // exactly 9:30 on the day before the 20th.
        at.clear();
        at.set(2030, 4, 19, 9, 30);
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        // Firing the alarm and idling the main looper lets its receiver post the notification,
        // whose text is the doctor's name, a colon and the reminder text.
        alarms.fireAlarm(alarm);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) set.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("王建国：复诊", Shadows.shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aDoctorsVisitingHoursAreSetAndShownOnHisProfile() throws Exception {
        String doctor = register("13600000003", "pw", "");
        // The profile is marked as a doctor before login, so the account shows the visiting hours
        // entry.
        ChatScreensTest.profile(doctor).addProperty("isDoctor", "1");   // as the administrators mark a doctor
        Activity main = login("13600000003", "pw");
        click(main, R.id.tab_my);
        click(main, R.id.lin_doc_time);
        Activity hours = next(main);
        ListView rows = (ListView) hours.findViewById(R.id.listview);
        String[][] visits = {{"1", "上午", "门诊三楼"}, {"3", "下午", "社区诊所"}};
        for (String[] visit : visits) {
            // The row index is the weekday: row 1 shows as 周一 and row 3 as 周三 on the profile. The
            // first column is the morning cell and the other the afternoon cell.
            rows.getAdapter().getView(Integer.parseInt(visit[0]), null, rows).findViewById(visit[1].equals("上午") ? R.id.re_mor : R.id.re_noon).performClick();
            Dialog place = ShadowDialog.getLatestDialog();
            ((EditText) place.findViewById(R.id.ed_input_place)).setText(visit[2]);
            place.findViewById(R.id.btn_ok).performClick();
        }
        click(hours, R.id.btn_save);
        // Saving sends the hours to the server and the screen closes once that is done.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return hours.isFinishing();
            }
        });
        // The screen, opened again, shows the stored place in the morning column of row 1.
        click(main, R.id.lin_doc_time);   // opened again, it holds them
        rows = (ListView) next(main).findViewById(R.id.listview);
        assertEquals("门诊三楼", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tx_mor)).getText().toString());

        register("13600000004", "pw", "");
        login("13600000004", "pw");
        final Activity profile = start(UserOtherProfileActivity.class, new Intent().putExtra("username", doctor));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The profile of the doctor, seen by another user, loads the hours from the
                // server, so the test polls until the text arrives.
                return ChatScreensTest.text(profile, R.id.doc_time).length() > 0;
            }
        });
        // Each visit is shown on its own line as weekday, half-day and place, in weekday order.
        assertEquals("\n周一\t上午于 门诊三楼\t出诊\n周三\t下午于 社区诊所\t出诊", ChatScreensTest.text(profile, R.id.doc_time));
        click(profile, R.id.rl_user_time);
        Activity shown = next(profile);
        // Seen from another account the week is read-only: the save button is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.btn_save).getVisibility());
        ListView week = (ListView) shown.findViewById(R.id.listview);
        assertEquals("社区诊所", ((TextView) week.getAdapter().getView(3, null, week).findViewById(R.id.tx_noon)).getText().toString());
    }

    /** A local medication task (MedicationActivityMy → MedicationSetting) takes the dose time picked. */
    @Test
    public void aLocalMedicationTaskTakesThePickedTime() throws Exception {
        register("13600000005", "pw", "");
        login("13600000005", "pw");
        Activity meds = start(pelravex.com.huanzhe.modulehome.MedicationActivityMy.class, null);
        click(meds, R.id.btn_setting_med);
        Activity set = next(meds);
        click(set, R.id.btn_time);
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        findView(time, TimePicker.class).setHour(7);
        findView(time, TimePicker.class).setMinute(45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked time reach the setting screen before the form is filled in.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        type(set, R.id.ed_name, "沙丁胺醇");
        type(set, R.id.ed_num, "100");
        click(set, R.id.btn_setting_med_ok);
        ListView today = (ListView) start(pelravex.com.huanzhe.modulehome.MedicationActivityMy.class, null).findViewById(R.id.list_med);
        // The stored time is zero-padded, so 7:45 is kept as 07:45.
        assertTrue(((pelravex.com.huanzhe.modeldb.Medrecord) today.getAdapter().getItem(0)).task.time.startsWith("07:45"));
        click(meds, R.id.btn_buy_med);   // the medicine shop, opened with no push extras
        assertTrue(next(meds) instanceof pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T findView(Dialog dialog, Class<T> type) {
        // The cast holds because find only returns a view of the requested type, or null.
        return (T) find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search that returns the first view of the type in child order, or null when the
     * tree has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
