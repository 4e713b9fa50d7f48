package pelravex.com.huanzhe.moudledoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelravex.com.huanzhe.nim_chat.bridge_custom.customnoti.EaseNotifier;

/**
 * Called by the alarm that DocTaskSetActivity sets: shows the reminder with the contact's name.
 */
public class DocTaskAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EaseNotifier.getInstance().sentNoti(intent.getStringExtra("nick") + "：" + intent.getStringExtra("task"));
    }
}
