/*
 * Shows a status-bar notification that opens MainActivity and, depending on user preferences,
 * plays a beep and vibrates. The class is a process-wide singleton: init must run once with a
 * Context before getInstance, which otherwise throws. sentNoti is the entry point. It posts the
 * notification under the fixed notifyID, which reset and cancelNotificaton later use to remove it.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galdeno.phms.jkpt.patient.R;

import java.util.HashSet;

import pelravex.com.huanzhe.nim_chat.config.preference.UserPreferences;

@SuppressWarnings("deprecation")
public class EaseNotifier {
    private final static String TAG = "notify";

    private static EaseNotifier easeNotifier;
    /**
     * This fixed id is shared by notify, cancel and the PendingIntent request code, so each new
     * notification replaces the previous one instead of stacking.
     */
    protected static int notifyID = 341;
    protected static int foregroundNotifyID = 365;
    protected Context appContext;
    protected NotificationManager notificationManager = null;
    private BeepManager beepManager;
    protected String packageName;
    protected AudioManager audioManager;
    /**
     * Holds the time of the last ringtone attempt in PlayTone, used to skip tones requested less
     * than one second apart.
     */
    protected long lastNotifiyTime;
    protected Vibrator vibrator;
    Ringtone ringtone = null;

    /**
     * This per-sender set and the counter below are cleared together by resetNotificationCount.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;

    public EaseNotifier(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        packageName = appContext.getApplicationInfo().packageName;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Later calls keep the first instance and ignore their Context; synchronized so that two
     * threads cannot each create one.
     */
    public synchronized static void init(Context cxt) {
        if (easeNotifier == null) {
            easeNotifier = new EaseNotifier(cxt);
        }
    }

    /**
     * Throws until init has been called, so init must have run before any caller asks for the
     * notifier.
     */
    public synchronized static EaseNotifier getInstance() {
        if (easeNotifier == null) {
            throw new RuntimeException("please init first!");
        }
        return easeNotifier;
    }

    //reset everything
    public void reset() {
        resetNotificationCount();
        cancelNotificaton();
    }

    void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    void cancelNotificaton() {
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }


    public void sentNoti(String title) {
        // Nothing happens when the notification preference is off. When it is on, the beep depends
        // on the ring preference, but vibration always runs.
        if (UserPreferences.getNotificationToggle()) {
            sendNotification(title);
            if (UserPreferences.getRingToggle()) {
                // BeepManager is created on the first beep and reused afterwards.
                if (beepManager == null) {
                    beepManager = new BeepManager(appContext);
                }
                beepManager.playBeepSound();
            }
            Vibrator();
        }
    }

    //发通知
    private void sendNotification(String title) {

        // Any failure while building or posting is caught and printed, so sentNoti still goes on
        // to beep and vibrate.
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // The app's label becomes the title, while the message text goes into both the ticker
            // and the body.
            String appname = (String) packageManager.getApplicationLabel(appContext.getApplicationInfo());
            String contentTitle = appname;


            //------设置Notification Builder------
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
                    .setSmallIcon(appContext.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false);

            Intent msgIntent = new Intent();
            msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Log.e(TAG, "sendNotification: " + appContext.getPackageName());
            // The target is named by class-name string, so renaming MainActivity requires changing
            // this literal too.
            msgIntent.setComponent(
                    new ComponentName(appContext.getPackageName(), "pelravex.com.huanzhe.MainActivity"));

            //****************重要，创建一个新的Task来装载MainActivity
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT makes the existing PendingIntent with this request code take the
            // new intent's extras instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //设置状态栏提示
            mBuilder.setSmallIcon(R.mipmap.icon);

            //------设置Notification内容------
            mBuilder.setContentTitle(contentTitle);
            mBuilder.setTicker(title);
            mBuilder.setContentText(title);


            //绑定Pending Intent
            mBuilder.setContentIntent(pendingIntent);


            Notification notification = mBuilder.build();
            // Assigning rather than OR-ing replaces all flags, so the notification is dismissed
            // when tapped even though setAutoCancel(false) was set above.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            //发出消息
            notificationManager.notify(notifyID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pattern is in milliseconds: start at once, vibrate 180, pause 80, vibrate 120. The
     * repeat index -1 plays it only once.
     */
    private void Vibrator() {
        long[] pattern = new long[]{0, 180, 80, 120};
        vibrator.vibrate(pattern, -1);
    }

    private void PlayTone() {

        // For example, a call 600 ms after the previous one returns here without any sound.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        try {
            // The timestamp is recorded before the silent-mode check, so a call made in silent
            // mode also starts a new one-second window.
            lastNotifiyTime = System.currentTimeMillis();

            // check if in silent mode
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.e(TAG, "in slient mode now");
            } else {
                // The ringtone is looked up once and cached; if the lookup fails, the method
                // returns and tries again on the next call.
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(R.raw.msg);
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                    if (ringtone == null) {
                        Log.d(TAG, "cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }
                }

                // A tone that is already playing is not restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // on samsung devices, stop the ringtone after 3s if it is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        Thread ctlThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.run();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
