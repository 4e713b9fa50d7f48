/*
 * Drives the app from its launcher under Robolectric: it registers and logs in an account, walks
 * the main screen's tabs, and prints each screen's visible text. The single test calls the
 * inherited helpers in order, registering before logging in. It ends by rebuilding the main screen
 * and requiring exactly one visible fragment in its container.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.concurrent.Callable;

import pelravex.com.huanzhe.moudleaccount.LoginActivityMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the launcher under Robolectric, against the back-end stand-in, printing
 * what each screen shows. Run alone with `mvn -B test -Dtest=StartTest`.
 */
public class StartTest extends AppTest {

    /**
     * Prints one line per call, "== ", the activity's simple class name and a colon, followed by
     * each visible non-empty text in tree order as " [text]"; two labels give "== Name: [a] [b]".
     */
    static void show(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + text);
    }

    /**
     * Returns at the first view that is not shown, so a hidden container drops its whole subtree.
     * Buttons and edit fields count because they are TextViews, and children are visited in index
     * order.
     */
    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }

    @Test
    public void theLauncherLogsInAndShowsTheMainScreen() throws Exception {
        assertTrue(start(LoginActivityMy.class, null).isTaskRoot());
        show(start(LoginActivityMy.class, null));
        register("13900000000", "start1", "");
        final Activity main = login("13900000000", "start1");
        show(main);
        click(main, com.galdeno.phms.jkpt.patient.R.id.tab_article);
        // The article list fills only after the tab click, so the test waits for an adapter with
        // more than one row before printing.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                android.widget.ListView list = (android.widget.ListView) main.findViewById(com.galdeno.phms.jkpt.patient.R.id.list_view);
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        show(main);
        assertTrue(main instanceof MainActivity);
        for (int tab : new int[]{com.galdeno.phms.jkpt.patient.R.id.tab_video, com.galdeno.phms.jkpt.patient.R.id.tab_my}) {
            click(main, tab);
            show(main);
        }
        // a turn of the phone keeps one tab in sight, the restored ones are not shown over it
        org.robolectric.android.controller.ActivityController<MainActivity> turned =
                org.robolectric.Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        click(turned.get(), com.galdeno.phms.jkpt.patient.R.id.tab_my);
        turned.recreate();
        // Counts only fragments placed in main_container that are not hidden after recreate; any
        // count other than one fails.
        int shown = 0;
        for (android.support.v4.app.Fragment f : turned.get().getSupportFragmentManager().getFragments())
            if (f.getId() == com.galdeno.phms.jkpt.patient.R.id.main_container && !f.isHidden()) shown++;
        assertEquals(1, shown);
    }
}
