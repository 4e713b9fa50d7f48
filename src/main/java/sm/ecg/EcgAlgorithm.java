/*
 * Wraps a native ECG library that is loaded once with the class. The two Java methods read the
 * native heart rate and arrhythmia type and log them.
 */
package sm.ecg;

import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;

public class EcgAlgorithm {

    static {
        System.loadLibrary("ecgAlgorithm");
    }



    public  native byte nativeEcgAnaGetLoginStatu();

    public  native String nativeEcgAnaGetMd5Code();

    public native void nativeEcgAnaLoginCode(byte[] code);

    /**
     * 滤波器选择
     */
     public native void nativeFilterSelect(int data);


     public native void nativeCreateEcgDataManage();


    public native int nativeGetHR();


    public native int nativeGetArrType();


    public native int nativeEcgWrite(short b);


    public int getException(){

       int HRException= nativeGetArrType();

        LogUtil.e("kankan","失常类型"+HRException);
        return HRException;
    }

    public   int getHeartHR() {
        int HR= nativeGetHR();
        // Negative native results are reported as 0, so callers never get a negative rate.
        if(HR<0){
            HR=0;
        }
        LogUtil.e("kankan"," 心率的值为："+String.valueOf(HR));

        return HR;
    }








}
