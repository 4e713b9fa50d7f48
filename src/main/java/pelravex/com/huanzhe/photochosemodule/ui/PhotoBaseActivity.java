/*
 * Hosts the two-level chooser. The album list fragment comes first, and a photo grid fragment is
 * added on top when a folder is picked. perpage tracks the level, and the back key either goes up
 * a level or finishes. Each level change updates title and posts TYPE_PAGE_CHANGE. Closing keeps
 * or clears the shared selection PhotoHelper.photos, depending on how the screen is closed.
 */
package pelravex.com.huanzhe.photochosemodule.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.photochosemodule.PhotoHelper;
import pelravex.com.huanzhe.photochosemodule.event.PhotoEvent;

public class PhotoBaseActivity extends AppCompatActivity {


    /**
     * 0 while the album list shows and 1 while a photo grid shows; goBack acts only on these two
     * values.
     */
    protected int perpage = 0;
    protected String title = "相册";

    private Fragment_Album fragment_albumalbum;
    private Fragment_Photos fragment_photos;


    /**
     * Folder count from the album fragment, 0 until its loader returns rows.
     */
    protected int getAlbumNum() {
        return fragment_albumalbum.size();
    }


    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Publishes the screen width in pixels through PhotoHelper's static field.
        PhotoHelper.screenwidth = getWindowManager().getDefaultDisplay().getWidth();

        manager = getSupportFragmentManager();
        // After recreation, the restored album fragment is reused and no second one is added.
        // fragment_photos stays null in that case, so Preview does nothing until a folder is
        // opened again.
        if (savedInstanceState != null) {
            fragment_albumalbum = (Fragment_Album) manager.findFragmentByTag("album");
            if (fragment_albumalbum != null) {
                return;
            }
        }
        fragment_albumalbum = new Fragment_Album();

        FragmentTransaction transaction = manager.beginTransaction().add(R.id.content, fragment_albumalbum, "album");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Answers only TYPE_PREVIEW_OK, by finishing with the selection kept; other event types are
     * ignored.
     */
    protected void onEvent(PhotoEvent event) {
        switch (event.EventType) {
            case PhotoEvent.TYPE_PREVIEW_OK:
                Gofinish(false);

                break;
        }
    }



    protected void Preview() {

        if (fragment_photos != null) {
            fragment_photos.Preview();
        }
    }

    protected void GoAldum(String id, String name) {

        title = name;
        // Unless PhotoHelper.repeat is set, opening a folder discards the previous selection, so
        // picks come from one folder at a time.
        if (!PhotoHelper.repeat) {
            PhotoHelper.photos.clear();
        }
        manager.beginTransaction();

        fragment_photos = Fragment_Photos.newInstance(id, name);
        // Hiding the album and adding the grid are committed as two transactions, and only the add
        // goes on the back stack. The album keeps its state while hidden.
        FragmentTransaction transaction = manager.beginTransaction().hide(fragment_albumalbum);
        transaction.commit();

        transaction = manager.beginTransaction();
        transaction.add(R.id.content, fragment_photos);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

        // Set before the post so the new level is already in place when listeners are notified.
        perpage = 1;
        EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_PAGE_CHANGE));
    }

    protected void BackAldum() {
        perpage--;
        title = "相册";
        // Reshows the hidden album, then pops the back stack entries above id 0; flags 0 keeps
        // that entry itself.
        FragmentTransaction transaction = manager.beginTransaction().show(fragment_albumalbum);
        transaction.commit();
        manager.popBackStack(0, 0);
        EventBus.getDefault().post(new PhotoEvent(PhotoEvent.TYPE_PAGE_CHANGE));

    }


    /**
     * Passing true empties the shared selection before closing; false leaves it as chosen.
     */
    protected void Gofinish(boolean cancel) {
        if (cancel)
            PhotoHelper.photos.clear();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean res;
        // Back is always consumed here, so the system never handles it. goBack decides between
        // closing and returning to the album.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    protected void goBack() {
        if (perpage == 0)
            Gofinish(false);
        if (perpage == 1) {
            BackAldum();
        }

    }

    /**
     * Configures the image loader with 3 threads below normal priority, newest requests first
     * (LIFO), and MD5 file names. It sets a 40 MB disk cache (40*1024*1024 = 41,943,040 bytes), a
     * 5000 ms connect timeout and a 30000 ms read timeout.
     */
    private void initImageLoader() {
        StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");

        // Images show the same default drawable while loading, for an empty URI and on failure.
        // They are cached in memory and on disk, honour EXIF orientation, decode as RGB_565 and
        // stretch to the view.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.netease.nim.uikit.R.drawable.nim_default_img)
                .showImageForEmptyUri(com.netease.nim.uikit.R.drawable.nim_default_img)
                .showImageOnFail(com.netease.nim.uikit.R.drawable.nim_default_img)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
        // 这里主要是配置信息，注意几乎所有的配置都是可选的
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(40 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new BaseImageDownloader(this, 5000, 30000))
                .build();
        // 初始化
        ImageLoader.getInstance().init(config);

    }

}
