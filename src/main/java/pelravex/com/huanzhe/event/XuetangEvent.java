package pelravex.com.huanzhe.event;

/**
 * A tapped blood sugar cell: show the reading (va, time slot 0..7, kf 0 fasting / 1 after a meal)
 * or, with delete, remove the record with that local id.
 */
public class XuetangEvent {
    public String va;
    public int testtime;
    public int kf;
    public String id;
    public boolean delete;

    public XuetangEvent(String va, int testtime, int kf, String id) {
        this.va = va;
        this.testtime = testtime;
        this.kf = kf;
        this.id = id;
    }

    public XuetangEvent(String id, boolean delete) {
        this.id = id;
        this.delete = delete;
    }
}
