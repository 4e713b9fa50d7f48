package pelravex.com.huanzhe.moudledoctor.bean;

/** One relation a family member can have to the main account, as the relation list shows it. */
public class AddRelation {
    private String data;
    private boolean flag;

    public AddRelation(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
