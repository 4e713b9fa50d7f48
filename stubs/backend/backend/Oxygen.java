// Back-end stand-in's blood-oxygen paths: upBloodOxygen, bloodOxygenList, delBloodOxygen, bloodOxygenLimit.
package backend;

class Oxygen {
    static void register(Backend b) {
        Pressure.readings(b, "BloodOxygen", "bloodOxygenList", new String[][]{{"oxygen", "bloodOxygen"}, {"heartrate", "heartRate"}});
    }
}
