package pelravex.com.huanzhe.module_familydoc.bean;

/** Reply of isSigning: whether the member has signed a family-doctor package ("YES"/"NO"). */
public class IssignBean {
    private String type;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isSigning;

        public String getIsSigning() {
            return isSigning;
        }
    }
}
