package pelravex.com.huanzhe.modulepinggu.duocan.recvdata;

/*
 * Frames the monitor sends over the serial link (read by StaticReceive.read): 0xAA, a type byte,
 * a length byte, then that many payload bytes (unsigned):
 *   0x01 SpO2          probe (1 on the finger, 0 off), SpO2 %, pulse rate       -> message 515
 *   0x02 temperature   status (0 ok, 1 too low, 2 too high), tenths of °C hi, lo -> 517
 *   0x03 BP state      1 measuring, 2 stopped                                   -> 522
 *   0x04 cuff pressure mmHg hi, lo                                              -> 523
 *   0x05 BP result     systolic hi, lo, diastolic, pulse, code (10 = valid)     -> 524
 *   0x06 ECG state     0 standby, 1 recording, 2 done; heart rate; result index -> 521
 *   0x07 ECG wave      leads (1 on, 0 off), 25 samples, 128 = baseline          -> 525
 * A lost link gives 519.
 */

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;

import pelravex.com.huanzhe.modulepinggu.duocan.bluetooth.MyBluetooth;

/**
 * Reads the monitor's link while it is connected and hands its frames to StaticReceive; the
 * "disconnect" broadcast closes the link.
 */
public class ReceiveService extends Service {
    Thread reader;

    BroadcastReceiver disconnect = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyBluetooth.disconnect();
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("disconnect");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(disconnect, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(disconnect, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (MyBluetooth.isConnected && reader == null) {
            reader = new Thread() {
                @Override
                public void run() {
                    try {
                        StaticReceive.read(MyBluetooth.socket.getInputStream());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    reader = null;
                    if (MyBluetooth.isConnected) {
                        MyBluetooth.disconnect();
                        StaticReceive.send(519);
                    }
                }
            };
            reader.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(disconnect);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
