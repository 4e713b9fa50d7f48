/*
 * Keeps paid chat order rows in the PayChat table and runs a one-second countdown toward a 24-hour
 * limit. Each query method takes the caller's DataBaseHelper and filters by doctor number and user
 * number, and most also filter by chat type, with order status choosing which row counts.
 * getOrderTime deletes rows older than a day. showTimeCounter posts remaining-time text to a
 * Handler from a Timer held in a static field shared by all callers.
 */
package pelravex.com.huanzhe.modeldb;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class PayChatHelper {




    private static PayChatHelper instance;

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static synchronized PayChatHelper getHelper() {
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null)
                    instance = new PayChatHelper();
            }
        }
        return instance;
    }

    /**
     * Returns the order number of a status-0 row for this doctor, user and type, or an empty
     * string if none matches or the query throws.
     */
    public String getOrderId(DataBaseHelper helper, String docid, int type, String username) {
        PayChat chat = null;
        try {
            chat = helper.getPayChatDao().queryBuilder().where().eq("docnum", docid).and().eq("usernum", username).and().eq("chattype", type).and().eq("orderstatue", 0).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chat != null ? chat.ordernum : "";
    }

    /**
     * True when any row exists for this doctor, user and type, whatever its status; a failed query
     * counts as no order.
     */
    public boolean hasOrder(DataBaseHelper dbhelper, String docid, int type, String username) {
        PayChat chat = null;
        try {
            chat = dbhelper.getPayChatDao().queryBuilder().where().eq("docnum", docid).and().eq("usernum", username).and().eq("chattype", type).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chat != null;

    }

    /**
     * Returns milliseconds elapsed since a status-1 row's stored time, or 0 if there is none. A
     * row older than a day is deleted and also yields 0; for example, mills two hours ago returns
     * 7,200,000.
     */
    public long getOrderTime(DataBaseHelper helper, String docid, int type, String username) {
        long time = System.currentTimeMillis();
        PayChat chat = null;
        try {
            chat = helper.getPayChatDao().queryBuilder().where().eq("docnum", docid).and().eq("usernum", username).and().eq("chattype", type).and().eq("orderstatue", 1).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (chat != null) {
            if (time - chat.mills > aday) {
                try {
                    helper.getPayChatDao().delete(chat);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return 0;
            } else {
                return time - chat.mills;
            }

        } else {
            return 0;
        }


    }
    /**
     * Removes every row for this doctor and user across all chat types and statuses.
     */
    public void  deleteAll(DataBaseHelper helper,String docid,String username) {
        try {

            List<PayChat> data= helper.getPayChatDao().queryBuilder().where().eq("docnum", docid).and().eq("usernum", username).query();
            helper.getPayChatDao().delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the first row matching doctor, user and type regardless of status, so createOrUpdate
     * rewrites it instead of adding another. If the lookup throws, a new row is built. Returns
     * false only when the save fails.
     */
    public boolean updateOrCreateOrder(DataBaseHelper helper, String ordernum, String docid, int statue, long mills, int type, String username) {
        PayChat chat = null;
        try {
            chat = helper.getPayChatDao().queryBuilder().where().eq("docnum", docid).and().eq("usernum", username).and().eq("chattype", type).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (chat == null) {
            chat = new PayChat();
        }
        chat.docnum = docid;
        chat.usernum = username;
        // A null or empty order number keeps the row's existing one.
        if (!TextUtils.isEmpty(ordernum)) {
            chat.ordernum = ordernum;
        }
        chat.orderstatue = statue;
        chat.mills = mills;
        chat.chattype = type;
        LogUtil.e("updateOrCreateOrder", "ordernum=" + ordernum + " docnul=" + docid + " statue=" + statue + " mills=" + mills);
        try {

            helper.getPayChatDao().createOrUpdate(chat);

            LogUtil.e("updateOrCreateOrder", "size="+helper.getPayChatDao().queryForAll().size());

            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Static, so one countdown is shared across callers; shutDownTimer cancels it.
     */
    static Timer timer;

    public void shutDownTimer()
    {
        if(timer!=null)
        {
            timer.cancel();
        }
    }
    public final static int MSG_WHAT_TICK=0x7b;
    public final static int MSG_WHAT_OVER=0x7d;
    /**
     * Elapsed milliseconds counted up by the timer task; remaining time is aday minus this.
     */
    private long lasttime;
    private static final long aday=(long)24*60*60*1000;//一天

    /**
     * Cancels any running timer and counts up from the given elapsed time. Each second, it adds
     * 1000 ms and sends MSG_WHAT_TICK with the remaining-time text. Once a full day has elapsed,
     * it sends MSG_WHAT_OVER and stops.
     */
    public void showTimeCounter(long time,final Handler mHandler)//时间format 23小时59分59秒
    {
        LogUtil.e("showTimeCounter","time="+time);
        if(aday-lasttime>0) {
            lasttime=time;
            if(timer!=null)
            {
               timer.cancel();
            }
            timer =new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    lasttime=lasttime+1000;
                    if(aday-lasttime<=0)
                    {
                        if(timer!=null)
                        {
                            timer.cancel();
                        }
                        if(mHandler!=null) {
                            mHandler.sendEmptyMessage(MSG_WHAT_OVER);
                        }
                    }
                    else
                    {
                        // Remaining whole seconds; for example, lasttime 82,800,000 leaves 3600 s,
                        // shown as 01小时00分00秒.
                        String timer=getTime((int)((aday-lasttime)/1000));
                        Message message =new Message();
                        message.what=MSG_WHAT_TICK;
                        message.obj=timer;
                        if(mHandler!=null) {
                            mHandler.sendMessage(message);
                        }
                    }
                }
            },0,1000);

        }
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds with unit suffixes and a trailing
     * space; 3725 gives 01小时02分05秒.
     */
    private String getTime(int time)
    {
        int ihour=0;
        int iminute=0;
        int isecond=0;
        ihour=time/(60*60);
        iminute=(time-ihour*60*60)/60;
        isecond=time-ihour*60*60-iminute*60;
        String houter=String.format("%02d",ihour);
        String minute=String.format("%02d",iminute);
        String second=String.format("%02d",isecond);
        return houter+"小时"+minute+"分"+second+"秒 ";
    }
}
