// Reads the values of one BCI package (5 unsigned bytes, see DataParser): byte 1 is the
// pleth wave (bits 0-6); byte 2 bit 6 is bit 7 of the pulse rate; byte 3 bits 0-6 are the pulse rate's
// low bits; byte 4 is SpO2 (bits 0-6). A pulse rate of 255 or an SpO2 of 127 means "no value".
package pelravex.com.huanzhe.modulepinggu.xueyang.OximeterData;

public class PackageParser {

    public interface OnDataChangeListener {
        void onSpO2ParamsChanged();

        void onSpO2WaveChanged(int wave);
    }

    public static class OxiParams {
        private int spo2, pulseRate;

        public int getSpo2() {
            return spo2;
        }

        public int getPulseRate() {
            return pulseRate;
        }
    }

    private final OnDataChangeListener listener;
    private final OxiParams params = new OxiParams();

    public PackageParser(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public OxiParams getOxiParams() {
        return params;
    }

    /** Reports the wave of every package, and the parameters when they are valid and have changed. */
    public void parse(int[] pkg) {
        listener.onSpO2WaveChanged(pkg[1] & 0x7F);
        int pulse = (pkg[3] & 0x7F) | ((pkg[2] & 0x40) << 1), spo2 = pkg[4] & 0x7F;
        if (pulse == 255 || spo2 == 127) return;
        if (pulse != params.pulseRate || spo2 != params.spo2) {
            params.pulseRate = pulse;
            params.spo2 = spo2;
            listener.onSpO2ParamsChanged();
        }
    }
}
