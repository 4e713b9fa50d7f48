/*
 * Parses the text frames a spirometer sends over the Bluetooth link and reacts to them. An
 * introduction frame is answered through the BluetoothController with a user line built from the
 * holder, and a data frame becomes a PefDataFromBleBean handed to the listener. The controller,
 * holder, version info and listener are injected through setters and kept on one shared instance.
 * The controller and holder must be set before frames reach matchCommandCode, because both are
 * dereferenced there.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.message;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.HolderBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.PefDataFromBleBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.utils.DateUtils;

/** Reads the spirometer's frames (their format: see BluetoothController) and answers them. */
public class MessageManager {

    /**
     * Callbacks for the screen; each one runs on whatever thread calls matchCommandCode.
     */
    public interface ReceiveCommandCodeListener {
        void matchSuccess();

        /**
         * Gets true when the device's reported version sorts before the required one; it is not
         * called while no BleVersionMsgBean is set.
         */
        void needUpdateBleProgram(Boolean isNeedUpdate);

        void sendDataFromBleDevice(PefDataFromBleBean pefdata);
    }

    private static MessageManager instance;
    private BluetoothController mBluetoothController;
    private HolderBean holder;
    private BleVersionMsgBean bleVersionmsg;
    private ReceiveCommandCodeListener mListener;

    public MessageManager() {
    }

    /**
     * Creates the manager on the first call, and later calls return that same object until
     * destroyMessageManager clears it; after that a new manager is built and the setters must be
     * called again.
     */
    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) instance = new MessageManager();
        return instance;
    }

    public void setmBluetoothController(BluetoothController controller) {
        mBluetoothController = controller;
    }

    public void setHolder(HolderBean holder) {
        this.holder = holder;
    }

    public void setBleVersionmsg(BleVersionMsgBean bleVersionmsg) {
        this.bleVersionmsg = bleVersionmsg;
    }

    public void setmListener(ReceiveCommandCodeListener listener) {
        mListener = listener;
    }

    /**
     * Handles every complete line in the buffer. The introduction is answered with the holder; a
     * firmware version that sorts before the newest one (as text: B4.02 before B4.03) asks for an update.
     */
    public void matchCommandCode(StringBuffer buffer) {
        // Each CRLF-separated piece is handled on its own. Nothing here empties the buffer, so
        // clearing it between calls is up to the caller, or earlier lines are handled again.
        for (String line : buffer.toString().split("\r\n")) {
            // Fields are comma-separated after trimming; a blank line yields one empty field and
            // matches no branch.
            String[] f = line.trim().split(",");
            if (f[0].equals("#db_sk_b1_ip") && f.length >= 3) {
                // The reply is sent even when no listener is set; only the listener calls below
                // are skipped in that case.
                mBluetoothController.write("#db_sk_b1_user," + holder + "\r\n");
                if (mListener == null) continue;
                mListener.matchSuccess();
                if (bleVersionmsg != null)
                    mListener.needUpdateBleProgram(f[2].compareTo(bleVersionmsg.getDeviceCversionB1()) < 0);
            } else if (f[0].equals("#db_sk_b1_data") && f.length >= 4 && mListener != null) {
                // Fields one to three come from the device, while age, height, weight and gender
                // come from the holder, so setHolder must have been called first; the timestamp is
                // the phone's clock at receipt, to the minute.
                mListener.sendDataFromBleDevice(new PefDataFromBleBean(f[1], f[2], f[3],
                        String.valueOf(DateUtils.getAge2(holder.getBirthdate())), String.valueOf(holder.getHeight()),
                        String.valueOf(holder.getWeight()), holder.getGender(),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            } else if (line.trim().length() > 0) {
                // A data frame with fewer than four fields, or one that arrives while no listener
                // is set, also ends up here.
                BreathHomeLog.e("unknown frame " + line);
            }
        }
    }

    /**
     * Drops the listener, holder and shared instance; the controller and version info stay on this
     * object, but the next getInstance returns a fresh manager.
     */
    public void destroyMessageManager() {
        mListener = null;
        holder = null;
        instance = null;
    }
}
