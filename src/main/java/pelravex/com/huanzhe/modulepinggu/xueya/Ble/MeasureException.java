package pelravex.com.huanzhe.modulepinggu.xueya.Ble;

/** A failure reported by the blood-pressure meter or its connection. */
public class MeasureException extends Exception {

    public enum Type {
        TYPE_CONNECT_DISRUPTED, TYPE_MEASURE_FAILED
    }

    private final Type type;

    public MeasureException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
