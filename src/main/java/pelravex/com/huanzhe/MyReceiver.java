package pelravex.com.huanzhe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import pelravex.com.huanzhe.moudleknowledge.KnowledgeActivity;

/**
 * Receives pushed news: opening a notification shows its page in KnowledgeActivity.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, KnowledgeActivity.class);
            open.putExtras(intent.getExtras());
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }

    /** The JSON payload of a pushed news item. */
    public static class pushBean {
        private String NEWS_URL;

        public String getNEWS_URL() {
            return NEWS_URL;
        }
    }
}
