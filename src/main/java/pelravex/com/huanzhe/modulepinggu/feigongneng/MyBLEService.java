package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs while the lung-function screen searches and measures, so that the app counts as busy. */
public class MyBLEService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
