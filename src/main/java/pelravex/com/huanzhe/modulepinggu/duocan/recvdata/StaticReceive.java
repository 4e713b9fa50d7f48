package pelravex.com.huanzhe.modulepinggu.duocan.recvdata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.creative.base.BaseDate;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the monitor's frames (format in ReceiveService) into the messages of the measuring
 * screen's handler.
 */
public class StaticReceive {
    private static Handler mHandler;

    public static void setmHandler(Handler handler) {
        mHandler = handler;
    }

    /** Reads frames until the stream ends or fails. */
    static void read(InputStream in) throws IOException {
        while (true) {
            if (next(in) != 0xAA) continue;
            int type = next(in);
            int[] p = new int[next(in)];
            for (int i = 0; i < p.length; i++) p[i] = next(in);
            Message m = frame(type, p);
            if (m != null && mHandler != null) mHandler.sendMessage(m);
        }
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    static void send(int what) {
        if (mHandler != null) mHandler.sendEmptyMessage(what);
    }

    /** The message for one frame, or null for a type it does not know. */
    static Message frame(int type, int[] p) {
        Message m = new Message();
        Bundle b = new Bundle();
        switch (type) {
            case 0x01:
                m.what = 515;
                b.putBoolean("bProbe", p[0] == 1);
                b.putInt("nSpO2", p[1]);
                b.putInt("nPR", p[2]);
                break;
            case 0x02:
                m.what = 517;
                b.putInt("nResultStatus", p[0]);
                b.putFloat("nTmp", (p[1] * 256 + p[2]) / 10f);
                break;
            case 0x03:
                m.what = 522;
                m.arg1 = p[0];
                break;
            case 0x04:
                m.what = 523;
                m.arg2 = p[0] * 256 + p[1];
                break;
            case 0x05:
                m.what = 524;
                b.putInt("nSYS", p[0] * 256 + p[1]);
                b.putInt("nDIA", p[2]);
                b.putInt("nPulse", p[3]);
                b.putInt("nBPErr", p[4]);
                break;
            case 0x06:
                m.what = 521;
                m.arg1 = p[0];
                m.obj = p[1];
                m.arg2 = p[2];
                break;
            case 0x07:
                m.what = 525;
                // the screen takes the samples when this is true (leads on)
                b.putBoolean("bLeadoff", p[0] == 1);
                BaseDate.ECGData wave = new BaseDate.ECGData();
                for (int i = 1; i < p.length; i++) {
                    BaseDate.Wave w = new BaseDate.Wave();
                    w.data = p[i];
                    wave.data.add(w);
                }
                m.obj = wave;
                break;
            default:
                return null;
        }
        m.setData(b);
        return m;
    }
}
