// Stands in for the creative SDK's SpotSendCMDThread (spot-check monitor commands): compile-level
// only; no such monitor is here, so the commands go nowhere.
package com.creative.SpotCheck;

public class SpotSendCMDThread {
    public static void SendStartMeasure() {
    }

    public static void SendStopMeasure() {
    }
}
