package pelravex.com.huanzhe.modulepinggu.xueya.Ble;

/** The listeners through which the blood-pressure meter reports to its screen. */
public class BluetoothConnector {

    public interface ConnectStatusListener {
        void onConnectStatusChanged(ConnectStatus status, String deviceId);
    }

    public interface MeasureDataListener {
        /** Cuff pressure while the cuff inflates. */
        void onProcessDataChanged(int press, int heartbeat);

        void onResultDataChanged(int high, int low, int heartrate);
    }

    public interface ExceptionListener {
        void onExceptionOcurred(MeasureException exception);
    }
}
