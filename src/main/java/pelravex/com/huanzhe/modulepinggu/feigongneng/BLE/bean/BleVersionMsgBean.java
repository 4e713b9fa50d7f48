package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean;

/** The spirometer's newest firmware version and its calibrations, as the version service gives them. */
public class BleVersionMsgBean {
    private String deviceCversionB1;
    private String pefCalibration;
    private String fvcCalibration;
    private String fev1Calibration;

    public String getDeviceCversionB1() {
        return deviceCversionB1;
    }

    public void setDeviceCversionB1(String deviceCversionB1) {
        this.deviceCversionB1 = deviceCversionB1;
    }

    public void setPefCalibration(String pefCalibration) {
        this.pefCalibration = pefCalibration;
    }

    public void setFvcCalibration(String fvcCalibration) {
        this.fvcCalibration = fvcCalibration;
    }

    public void setFev1Calibration(String fev1Calibration) {
        this.fev1Calibration = fev1Calibration;
    }

    @Override
    public String toString() {
        return deviceCversionB1 + " pef " + pefCalibration + " fvc " + fvcCalibration + " fev1 " + fev1Calibration;
    }
}
