/*
 * Carries one Bluetooth state change or measurement outcome from the controller to the activity;
 * each constructor fills a single kind: state, success flag with message, or values with unit.
 */
package pelravex.com.huanzhe.modulepinggu.CardioChek;

public class CardioEvent {
    public enum UnitType {
        type_mmol, type_mg, type_g;
    }

    /**
     * Defaults to STATE_VALUE, so events from the flag and value constructors reach judgeResult.
     */
    public int state = STATE_VALUE;

    public static final int STATE_DIS_CONNECTTED = -1;
    public static final int STATE_SEARCHING = 0;
    public static final int STATE_FINNED = 1;
    public static final int STATE_CONNECTTED = 2;
    public static final int STATE_VALUE = 3;


    public String msg = "测量成功";
    public boolean ok = true;

    float CHOL;
    float HDLCHOL;
    float TRIG;
    float CALCLDL;
    float TCHDL;
    UnitType unittype;

    public CardioEvent(boolean ok, String msg) {
        this.ok = ok;
        this.msg = msg;
    }

    public CardioEvent(int state) {
        this.state = state;
    }

    /**
     * Float.parseFloat throws on null or non-numeric text; TCHDL is never set and stays 0.
     */
    public CardioEvent(String CHOL, String HDLCHOL, String TRIG, String CALCLDL, UnitType unit) {
        this.CHOL = Float.parseFloat(CHOL);
        this.HDLCHOL = Float.parseFloat(HDLCHOL);
        this.TRIG = Float.parseFloat(TRIG);
        this.CALCLDL = Float.parseFloat(CALCLDL);
        unittype = unit;
    }
}
