/*
 * Carries either a measurement result or a device state change in public fields. The two value
 * constructors leave state at STATE_VALUE; the state constructor sets ok to true and leaves value,
 * mmolvalue and type at zero.
 */
package pelravex.com.huanzhe.modulepinggu.beneCheck;

import android.text.TextUtils;

public class BeneEvent {
    public final static int STATE_SEARCHING = 0;//正在搜索
    public final static int STATE_FINNED=1;//搜索完毕
    public final static int STATE_CONNECTTED=2;//设备连接成功
    public final static int STATE_DIS_CONNECTTED=-1;//设备断开连接
    public final static int STATE_VALUE=3;//结果值

    public final static int TYPE_GLU = 1;//血糖
    public final static int TYPE_UA = 2;//尿酸

    public final static int TYPE_CHOL = 3;//总胆固醇
    public final static int TYPE_HB = 4;//总血红蛋白


    public boolean ok;
    public String msg = "测量成功";
    public int value;
    public int state = STATE_VALUE;
    public float mmolvalue;
    public int type;
    public BeneEvent(boolean ok,String msg){
        this.ok=ok;
        this.msg=msg;
    }
    public BeneEvent(boolean ok,String msg, int type, int value, float mmolvalue){
        this.ok=ok;
        // Keeps the default success message when msg is null or empty, whereas the two-argument
        // constructor overwrites it unconditionally.
        if(!TextUtils.isEmpty(msg)){
            this.msg=msg;
        }
        this.type = type;
        this.value = value;
        this.mmolvalue = mmolvalue;
    }
    public BeneEvent(int state){
        this.ok=true;
        this.state=state;
    }

}
