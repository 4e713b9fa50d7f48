/*
 * Downloads the APK at Constants.APK_DOWNLOAD_URL into the cache directory as temp.apk and reports
 * on it through EventBus. Each report is an UpdateEvent whose code tells the outcome: -1 on error,
 * the percentage while downloading, and 101 with the saved file on success. Subscribers registered
 * on the default bus, such as the checker that UpdateDialog registers, receive these events.
 */
package pelravex.com.huanzhe.UpdateModule;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private static final int BUFFER_SIZE = 10*1024;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotifyManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        String appName = this.getString(this.getApplicationInfo().labelRes);
        int icon = this.getApplicationInfo().icon;
        mBuilder.setContentTitle(appName).setSmallIcon(icon);
        // The URL is read from shared static state, so it must be set before the service is
        // started.
        String urlStr = Constants.APK_DOWNLOAD_URL;
        File cacheDir = StorageUtils.getCacheDirectory(this);
        String cacheFilename = "temp.apk";
        OkHttpUtils.get().url(urlStr).build().execute(new FileCallBack(cacheDir.getAbsolutePath(), cacheFilename) {
            @Override
            public void onError(Call call, Exception e, int id) {
                EventBus.getDefault().post(new UpdateEvent(-1));
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction, so 0.456 becomes 45, which keeps these values clear of
                // the -1 and 101 codes.
                updateProgress((int) (progress * 100));
            }

            @Override
            public void onResponse(File response, int id) {
                EventBus.getDefault().post(new UpdateEvent(101, response));
            }
        });
    }

    private void updateProgress(int progress) {
        EventBus.getDefault().post(new UpdateEvent(progress));
    }

}
