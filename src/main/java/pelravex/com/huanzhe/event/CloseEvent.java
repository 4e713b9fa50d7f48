package pelravex.com.huanzhe.event;

/**
 * Asks open screens to close. type 0 (the default) is not seen by the login screen; 3 closes the
 * contact picker, 4 follows logout, 5 and 6 close the questionnaire entries.
 */
public class CloseEvent {
    public int type;

    public CloseEvent() {
        this(0);
    }

    public CloseEvent(int type) {
        this.type = type;
    }
}
