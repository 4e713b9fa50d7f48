/*
 * Receiver that turns four link broadcast actions into calls on a BroadcastResponse: a found
 * device (from the name and address extras), a connection, an incoming message text and a
 * disconnect. Every broadcast is dropped until setMyBroadcastResponse is called.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.broadreceiver.BroadcastResponse;

/** Hands the spirometer link's broadcasts (see BluetoothController) to the screen's BroadcastResponse. */
public class MyBleStateBroadcast extends BroadcastReceiver {
    private BroadcastResponse response;

    public void setMyBroadcastResponse(BroadcastResponse response) {
        this.response = response;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (response == null) return;
        // Actions not listed here are ignored.
        switch (intent.getAction()) {
            case "action.update.device.list":
                // The device bean is built from the "name" and "address" extras; either is null if
                // the sender left it out.
                response.onSearchBleSuccess(new BluetoothDeviceBean(intent.getStringExtra("name"), intent.getStringExtra("address")));
                break;
            case "action.connected.one.device":
                response.onBleConnect();
                break;
            case "action.receive.message":
                response.onReceiveBleMsg(intent.getStringExtra("msg"));
                break;
            case "action.stop.connect":
                response.onBleDisconnect();
                break;
        }
    }
}
