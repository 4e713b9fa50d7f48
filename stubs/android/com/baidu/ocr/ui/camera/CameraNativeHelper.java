// Stands in for Baidu OCR UI's CameraNativeHelper: the native photo quality check is not part of
// this build, so there is nothing to start or release and no error to report.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
