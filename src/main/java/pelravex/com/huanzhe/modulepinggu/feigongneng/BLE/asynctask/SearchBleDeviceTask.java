package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.asynctask;

import android.os.AsyncTask;

import pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.controller.BluetoothController;

/** Scans for the spirometer for SCAN_MS, or until it is cancelled; finds are broadcast by the controller. */
public class SearchBleDeviceTask extends AsyncTask<Void, Void, Void> {
    private static final long SCAN_MS = 10000;
    private final BluetoothController controller;

    public SearchBleDeviceTask(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        controller.startScanBLE();
        try {
            Thread.sleep(SCAN_MS);
        } catch (InterruptedException e) {
            return null;
        }
        controller.stopScanBLE();
        return null;
    }
}
