package pelravex.com.huanzhe.moudledoctor.bean;

/** One entry of a list to choose from: f01 its id, f02 its name. */
public class ChoseItem {
    public String f01;
    public String f02;
}
