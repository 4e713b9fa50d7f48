package pelravex.com.huanzhe.moudledoctor.bean;

import java.util.List;

/** A list to choose from, as the server sends it. */
public class Res_chose {
    public String type;
    public List<ChoseItem> info;
}
