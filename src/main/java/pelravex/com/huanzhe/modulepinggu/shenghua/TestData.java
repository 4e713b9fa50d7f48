package pelravex.com.huanzhe.modulepinggu.shenghua;

/**
 * One choice of the biochemistry pick lists: its label and its type code.
 */
public class TestData {
    private String data;
    public int type;

    public TestData(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }
}
