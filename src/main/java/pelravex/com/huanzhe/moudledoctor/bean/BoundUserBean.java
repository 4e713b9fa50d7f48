/*
 * Exposes getters only, so code can read the type and the nested result but cannot change them.
 * Every value is a String, even isBindingEquipment, so callers compare it as text rather than test
 * it as a boolean.
 */
package pelravex.com.huanzhe.moudledoctor.bean;

/** Reply of isBindingEquipmentByEquipmentCode: whether a device is bound, and to whom. */
public class BoundUserBean {
    private String type;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isBindingEquipment;
        private String userHealthExt;
        private String nickname;

        public String getIsBindingEquipment() {
            return isBindingEquipment;
        }

        public String getUserHealthExt() {
            return userHealthExt;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
