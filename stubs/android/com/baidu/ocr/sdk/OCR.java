// Stands in for Baidu OCR's OCR: the recognition service is not here, so every ID card
// recognition reports through the listener that the card cannot be read (the ID is typed instead).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    // The code the callers treat as "ID card recognition failed".
    private static final int CANNOT_READ = 216633;
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance() {
        return INSTANCE;
    }

    // No licence is held here.
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError(CANNOT_READ, "身份证识别不可用，请手动输入"));
    }
}
