/*
 * Robolectric tests for the medical-records screens and the photo picker: paging and deleting
 * records, opening the image pager, adding a record with a camera photo through the upload
 * service, choosing photos from a media-store album with previews, the chosen-photo strip
 * fragment, and the picker's limit rule. Most flows register and log in, open SickShowActivity and
 * refresh it by hand, then follow each started intent to the next screen. The list adapter wraps
 * the records with a header, an upload row and a footer, so the helpers shift positions by one and
 * counts by three. The picker's choice and limit sit in PhotoHelper's static fields, which the
 * last test sets directly.
 */
package pelravex.com.huanzhe;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.phms.jkpt.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoChoseActivity;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoPreviewActivity;
import pelravex.com.huanzhe.photochosemodule.demo.PhotoPreviewChoseActivity;
import pelravex.com.huanzhe.photochosemodule.ui.Fragment_Chosed;
import pelravex.com.huanzhe.photochosemodule.util.HorizontalListView;
import pelravex.com.huanzhe.sickmodule.AddSickActivity;
import pelravex.com.huanzhe.sickmodule.ImagePagerActivity;
import pelravex.com.huanzhe.sickmodule.SickShowActivity;
import pelravex.com.huanzhe.sickmodule.SickUploadService;
import pelravex.com.huanzhe.sickmodule.bean.sickbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTest {

    /** Logs in and opens the records screen (the profile screen opens it), its first page loaded. */
    private static SickShowActivity openRecords(String phone) throws Exception {
        register(phone, "secret", "1");
        login(phone, "secret");
        return show();
    }

    /**
     * Opens the records screen and pulls the list down. (The screen also refreshes by itself, at
     * the end of the spinner's animation, which Robolectric does not draw.)
     */
    private static SickShowActivity show() throws Exception {
        // start gets no intent. The wait polls until the refresh has set an adapter, which every
        // other helper reads.
        final SickShowActivity show = start(SickShowActivity.class, null);
        show.onRefresh(); // the listener of the pull
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list(show).getAdapter() != null;
            }
        });
        return show;
    }

    private static ListView list(Activity show) {
        return (ListView) show.findViewById(R.id.listview);
    }

    private static int records(Activity show) {
        // 13 adapter rows mean 10 records; a list with no records gives 0.
        return list(show).getAdapter().getCount() - 3; // header, upload row, footer
    }

    /** The i-th record that the list shows (the adapter's row 0 is the upload row). */
    private static sickbean record(Activity show, int i) {
        // i counts records from 0, so record 0 is read at position 1.
        return (sickbean) list(show).getItemAtPosition(i + 1);
    }

    private static String title(Activity screen, int id) {
        // The title bar's TextView is read from its private titleView field by reflection.
        return ((TextView) ReflectionHelpers.getField(screen.findViewById(id), "titleView")).getText().toString();
    }

    /** Taps the upload row of the records and opens the add screen; its controller is kept. */
    private static ActivityController<AddSickActivity> openAdd(SickShowActivity show) {
        // Position 1 is the upload row; the started intent must name AddSickActivity.
        list(show).performItemClick(null, 1, 0);
        Intent intent = Shadows.shadowOf(show).getNextStartedActivity();
        assertEquals(AddSickActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned so a test can pause and resume the add screen later.
        return Robolectric.buildActivity(AddSickActivity.class, intent).setup();
    }

    /** Taps the add cell of the photo grid and picks an entry of the sheet (0 camera, 1 gallery). */
    private static void addPhoto(AddSickActivity add, int entry) {
        AdapterView<?> grid = (AdapterView<?>) add.findViewById(R.id.photo_grid);
        // The add cell is the last cell of the grid, found by count - 1 however many photos are
        // already in it.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The sheet is the latest AlertDialog, and clickOnItem picks its row by index.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    @Test
    public void theRecordsArePagedTheirPicturesOpenAndOneIsDeleted() throws Exception {
        register("13800000021", "secret", "1");
        Map<String, String> login = new HashMap<>();
        login.put("userPhone", "13800000021");
        login.put("password", "secret");
        login.put("clientType", "YJJK_USER");
        // The token from the login JSON lets records be created through the API before the app
        // itself logs in.
        String token = new com.google.gson.JsonParser().parse(post("/API/V2.1/login", login)).getAsJsonObject().get("token").getAsString();
        // Eleven records, one more than the first page of 10, so the second page must add exactly
        // one.
        for (int i = 1; i <= 11; i++) {
            Map<String, String> rec = new HashMap<>();
            rec.put("token", token);
            rec.put("medicalContext", "病历" + i);
            rec.put("medicalImg1", "/img/kno.png");
            post("/API/V2/addMedicalRecords", rec);
        }
        login("13800000021", "secret");
        final SickShowActivity show = show();
        assertEquals(10, records(show));
        // The first record shown is 病历11, the last one added.
        assertEquals("病历11", record(show, 0).medicalContext);

        // scrolled to the footer: the second page comes
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list(show), "mOnScrollListener");
        scroll.onScroll(list(show), list(show).getCount() - 1, 1, list(show).getCount());
        scroll.onScrollStateChanged(list(show), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return records(show) == 11;
            }
        });

        // a tap on a picture opens the pager at it
        View row = list(show).getAdapter().getView(2, null, list(show));
        ViewGroup images = (ViewGroup) ((ViewGroup) row.findViewById(R.id.multiImagView)).getChildAt(0);
        images.getChildAt(0).performClick();
        Activity pager = next(show);
        assertTrue(pager instanceof ImagePagerActivity);

        // a long press deletes the record after the question
        list(show).getOnItemLongClickListener().onItemLongClick(list(show), null, 2, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return records(show) == 10;
            }
        });
        assertEquals("病历10", record(show, 0).medicalContext);
    }

    @Test
    public void aRecordWithACameraPhotoIsUploadedAndListed() throws Exception {
        final SickShowActivity show = openRecords("13800000022");
        // A new user starts with no records.
        assertEquals(0, records(show));
        final AddSickActivity add = openAdd(show).get();
        addPhoto(add, 0);
        // The camera intent carries the output Uri. An 800×600 JPEG is written at its path before
        // RESULT_OK is returned with no data intent.
        Intent camera = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        Shadows.shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        type(add, R.id.ed_sick, "胸片复查");
        click(add, R.id.btn_upload);
        // The add screen hands the upload to SickUploadService. The test waits until that service
        // has been started, then runs it itself through a service controller.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(SickUploadService.class, service).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Done when the add screen is finishing and the list holds the new record.
                return add.isFinishing() && records(show) == 1;
            }
        });
        sickbean rec = record(show, 0);
        assertEquals("胸片复查", rec.medicalContext);
        assertEquals(1, rec.photos.size());
        // the uploaded picture is served
        byte[] picture = new OkHttpClient().newCall(new Request.Builder().url(rec.photos.get(0)).build()).execute().body().bytes();
        assertTrue(picture.length > 0);
    }

    /** Puts pictures into one album of the media store, as the phone's camera would. */
    private static void pictures(int count) throws Exception {
        // FakeMediaProvider is registered under the media authority, so the inserts and queries
        // below go to it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < count; i++) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            // Every picture gets bucket id 42, so they form one album, which pickTwo asserts.
            v.put(MediaStore.Images.Media.BUCKET_ID, 42);
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            // The store assigns each row a DATA path; an 8×8 JPEG is written there so the file
            // exists where the store says.
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            c.moveToFirst();
            java.io.File file = new java.io.File(c.getString(0));
            c.close();
            // The parent folders may not exist yet, so mkdirs creates them before the write.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Opens the one album of the picker and ticks its first two pictures; returns its grid. */
    private static AdapterView<?> pickTwo(final PhotoChoseActivity picker) throws Exception {
        final ListView albums = (ListView) picker.findViewById(R.id.listView);
        // Albums load in the background; exactly one is expected, from the shared bucket id.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return albums.getAdapter() != null;
            }
        });
        assertEquals(1, albums.getAdapter().getCount());
        albums.performItemClick(null, 0, 0);
        // The grid appears only after the album is opened, so both the view and its adapter may
        // still be null.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View grid = picker.findViewById(R.id.gridview);
                return grid != null && ((AdapterView<?>) grid).getAdapter() != null;
            }
        });
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.gridview);
        for (int i = 0; i < 2; i++) {
            // Each tick goes to the selectImage view of a freshly built cell; the looper is idled
            // afterwards so the button text updates.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.selectImage).performClick();
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void photosArePickedFromAnAlbumPreviewedAndConfirmed() throws Exception {
        pictures(3);
        SickShowActivity show = openRecords("13800000023");
        ActivityController<AddSickActivity> controller = openAdd(show);
        AddSickActivity add = controller.get();
        addPhoto(add, 1);
        final PhotoChoseActivity picker = (PhotoChoseActivity) next(add);
        AdapterView<?> grid = pickTwo(picker);
        // The album holds 3 pictures, and the button shows 2 ticked out of a limit of 9.
        assertEquals("共3张照片", title(picker, R.id.title));
        assertEquals("（2/9）确定", ((Button) picker.findViewById(R.id.btn_ok)).getText().toString());

        // the third photo, previewed, is chosen too
        grid.performItemClick(null, 2, 0);
        Activity preview = next(picker);
        assertTrue(preview instanceof PhotoPreviewActivity);
        assertEquals("3/3", title(preview, R.id.title_bar));
        preview.findViewById(R.id.right_layout).performClick();
        assertEquals("3 确定", ((Button) preview.findViewById(R.id.preview_sure)).getText().toString());

        // the preview of the chosen ones drops one
        click(picker, R.id.btn_preview);
        Activity chosen = next(picker);
        assertTrue(chosen instanceof PhotoPreviewChoseActivity);
        assertEquals("1/3", title(chosen, R.id.title_bar));
        chosen.findViewById(R.id.right_layout).performClick();
        assertEquals("1/2", title(chosen, R.id.title_bar));

        click(chosen, R.id.preview_sure);
        assertTrue(chosen.isFinishing() && picker.isFinishing());
        // After confirming, both screens finish. Pausing and resuming the add screen is followed
        // by a grid of 2 photos plus the add cell.
        controller.pause().resume();
        assertEquals(3, ((AdapterView<?>) add.findViewById(R.id.photo_grid)).getAdapter().getCount()); // 2 photos and the add cell
    }

    /** A plain screen that holds the strip of chosen photos. */
    public static class StripHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment at once, so its views exist when setup returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Chosed()).commitNow();
        }
    }

    @Test
    public void twoPhotosChosenShowInTheStrip() throws Exception {
        pictures(2);
        ActivityController<StripHost> host = Robolectric.buildActivity(StripHost.class).setup();
        final HorizontalListView strip = (HorizontalListView) host.get().findViewById(R.id.hlist_in_demophoto);
        View add = strip.getChildAt(0);   // the strip holds just the add cell
        long now = SystemClock.uptimeMillis();
        // A raw down/up pair, 50 ms apart and one pixel inside the add cell, taps the strip; the
        // strip must then start the picker.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, add.getLeft() + 1, add.getTop() + 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, add.getLeft() + 1, add.getTop() + 1, 0));
        PhotoChoseActivity picker = (PhotoChoseActivity) next(host.get());
        pickTwo(picker);
        click(picker, R.id.btn_ok);
        // After pause and resume the strip must reach 3 children; it is polled because the update
        // may come later.
        host.pause().resume();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return strip.getChildCount() == 3;   // the two photos, then the add cell
            }
        });
        // Children are laid out side by side: the second starts at or after the right edge of the
        // first.
        assertTrue(strip.getChildAt(1).getLeft() >= strip.getChildAt(0).getRight());
        // item_grida_bt shows on a photo cell and is gone on the add cell.
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.item_grida_bt).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(2).findViewById(R.id.item_grida_bt).getVisibility());
    }

    @Test
    public void thePickerIsFullAtItsLimitAndZeroMeansNoLimit() {
        // The static list is cleared first so earlier tests do not count. With limit 2, one photo
        // is under it and two reach it, so OverLimit is already true at the limit. A limit of 0
        // reads as no limit.
        PhotoHelper.chose_limit = 2;
        PhotoHelper.photos.clear();
        PhotoHelper.photos.add(new pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo());
        assertFalse(PhotoHelper.OverLimit());
        PhotoHelper.photos.add(new pelravex.com.huanzhe.photochosemodule.bean.PhotoInfo());
        assertTrue(PhotoHelper.OverLimit());
        PhotoHelper.chose_limit = 0;
        assertFalse(PhotoHelper.OverLimit());
    }
}
