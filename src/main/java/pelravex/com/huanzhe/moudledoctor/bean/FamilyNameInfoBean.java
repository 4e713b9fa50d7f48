package pelravex.com.huanzhe.moudledoctor.bean;

import java.util.List;

/** Reply of getFamilyNameInfo: the relations a member can be given. */
public class FamilyNameInfoBean {
    private String type;
    private List<String> info;

    public String getType() {
        return type;
    }

    public List<String> getInfo() {
        return info;
    }
}
