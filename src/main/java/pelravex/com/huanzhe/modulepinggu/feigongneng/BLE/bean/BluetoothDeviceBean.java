package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean;

/** A device found by the scan: its advertised name and its address. */
public class BluetoothDeviceBean {
    private final String name;
    private final String address;

    public BluetoothDeviceBean(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
