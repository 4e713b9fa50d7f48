/*
 * Robolectric test of the knowledge tabs. Once the profile has loaded, the article and video tabs
 * list items of the user's disease. Pulling to refresh with the server unreachable ends the
 * refresh with a toast. Favouriting from the article page adds the item to the favourites list,
 * and unfavouriting removes it. titles collects items from the lists of the visible fragments, and
 * waitFor polls it.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import pelravex.com.huanzhe.moudleknowledge.Favactivity;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;
import pelravex.com.huanzhe.moudleknowledge.bean.bean_knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KnowledgeTest extends AppTest {

    /** The titles that a knowledge tab lists, once its answer has come. */
    private static List<String> titles(Activity main) {
        // Only bean_knowledge items are collected, and lists whose adapter is still null are
        // skipped, so the result is empty until an answer has been bound.
        List<String> titles = new ArrayList<>();
        for (ListView list : visibleLists(main)) {
            if (list.getAdapter() == null) continue;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof bean_knowledge) titles.add(((bean_knowledge) item).f02);
            }
        }
        return titles;
    }

    private static List<ListView> visibleLists(Activity main) {
        List<ListView> lists = new ArrayList<>();
        // Assumes the activity is a MainActivity and that every visible fragment's view holds a
        // list_view.
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) lists.add((ListView) f.getView().findViewById(R.id.list_view));
        }
        return lists;
    }

    private static void waitFor(final Activity main, final String title) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return titles(main).contains(title);
            }
        });
    }

    @Test
    public void theTabsListArticlesAndVideosOfTheUsersDiseaseAndKeepFavourites() throws Exception {
        // The third register argument "1" is expected to show up as the profile's disease. The
        // test waits for that before opening any tab.
        register("13800000011", "secret", "1");
        final Activity main = login("13800000011", "secret");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(MyUserInfoCache.myinfo.disease);
            }
        });
        // the articles tab (no longer the first) asks once the profile is there: the articles of disease 1
        click(main, R.id.tab_article);
        waitFor(main, "慢阻肺患者的日常呼吸训练");
        // Exactly two articles and one video are expected for this disease.
        assertEquals(2, titles(main).size());
        // the videos tab likewise: the videos of disease 1
        main.findViewById(R.id.tab_video).performClick();
        waitFor(main, "视频：缩唇呼吸训练演示");
        assertEquals(1, titles(main).size());

        ListView list = visibleLists(main).get(0);
        // the server out of reach: pulling the videos again ends the refresh and says so
        final PtrFrameLayout pull = (PtrFrameLayout) list.getParent();
        // Port 1 on localhost refuses connections, so the next refresh fails. pointAtBackend below
        // restores the real server.
        SystemConfig.setServer("http://127.0.0.1:1/yihuxi", "http://127.0.0.1:1");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the first pull has settled
        pull.setDurationToCloseHeader(0);   // the header's scroll would keep the test's looper busy
        pull.autoRefresh(true, 0);
        waitUntil(() -> "服务器异常！".equals(ShadowToast.getTextOfLatestToast()) && !pull.isRefreshing());
        pointAtBackend();
        // Opening the first video sends an intent, and the test starts the article page with it.
        // The star must show the unfavoured icon before the first tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        KnowledgeActivity page = (KnowledgeActivity) start(KnowledgeActivity.class, open);
        android.widget.ImageView star = (android.widget.ImageView) page.findViewById(R.id.right_image);
        assertEquals(R.mipmap.icon_colleg, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(star.isShown());
        page.findViewById(R.id.right_layout).performClick();

        // The favourites screen must list exactly the one favoured video, and tapping it opens the
        // article page.
        Activity favourites = start(Favactivity.class, null);
        ListView favList = (ListView) favourites.findViewById(R.id.listview);
        assertEquals(1, favList.getAdapter().getCount());
        assertEquals("视频：缩唇呼吸训练演示", ((bean_knowledge) favList.getAdapter().getItem(0)).f02);
        favList.performItemClick(favList.getChildAt(0), 0, 0);
        assertEquals(KnowledgeActivity.class.getName(),
                Shadows.shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        // unfavoured on the page where it was favoured, it is no longer listed
        page.findViewById(R.id.right_layout).performClick();
        favList = (ListView) start(Favactivity.class, null).findViewById(R.id.listview);
        assertEquals(0, favList.getAdapter().getCount());
    }
}
