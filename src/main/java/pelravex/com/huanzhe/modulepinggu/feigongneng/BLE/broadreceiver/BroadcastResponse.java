package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.broadreceiver;

import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;

/** What the spirometer's link reports to a screen (through MyBleStateBroadcast). */
public interface BroadcastResponse {
    void onSearchBleSuccess(BluetoothDeviceBean bleDevice);

    void onReceiveBleMsg(String msg);

    void onBleDisconnect();

    void onBleConnect();
}
