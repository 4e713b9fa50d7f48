package pelravex.com.huanzhe.moudledoctor.adapter;

/**
 * A choice made on a list screen: type 0 hospital, 1 department, 2 title, with its id and name;
 * type 3 ends the choosing.
 */
public class ChoseEvent {
    public int type;
    public String id;
    public String name;

    public ChoseEvent(int type) {
        this.type = type;
    }

    public ChoseEvent(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
