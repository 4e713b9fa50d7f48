// Stands in for the creative SDK's SpotSendCMDThread (spot-check monitor commands): the commands
// go as frames to the link given to Init, in the frame format of the app's duocan.recvdata.ReceiveService
// (0xAA, type 0x10, length 1, then 1 = start or 0 = stop the blood-pressure measurement).
package com.creative.SpotCheck;

import java.io.OutputStream;

public class SpotSendCMDThread {
    private static OutputStream out;

    public static void Init(OutputStream os) {
        out = os;
    }

    public static void SendStartMeasure() {
        send(1);
    }

    public static void SendStopMeasure() {
        send(0);
    }

    private static void send(int start) {
        if (out == null) return;
        try {
            out.write(new byte[]{(byte) 0xAA, 0x10, 1, (byte) start});
            out.flush();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
