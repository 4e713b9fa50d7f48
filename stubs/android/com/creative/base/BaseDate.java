// Stands in for the creative SDK's BaseDate: the ECG frame type its monitor delivers (compile-level).
package com.creative.base;

import java.util.ArrayList;
import java.util.List;

public class BaseDate {
    public static class ECGData {
        public List<Wave> data = new ArrayList<>();
    }

    public static class Wave {
        public int data;
    }
}
