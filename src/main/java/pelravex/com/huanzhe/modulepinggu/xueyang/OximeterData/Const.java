package pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData;

import java.util.UUID;

/** GATT ids of the BerryMed oximeter: its transparent-UART data service and characteristics. */
public class Const {
    public static final UUID UUID_SERVICE_DATA = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    /** The oximeter notifies its data frames on this characteristic. */
    public static final UUID UUID_CHARACTER_RECEIVE = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID UUID_MODIFY_BT_NAME = UUID.fromString("00005343-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CLIENT_CHARACTER_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
