/*
 * Carries the parsed family list: a type, plus one InfoBean per member with the chat IDs of the
 * member and of the family, the relation name and the nickname. Only familyName and the local flag
 * have setters, so those two are the only values code can alter after the reply is read.
 */
package pelravex.com.huanzhe.moudledoctor.bean;

import java.util.List;

/** Reply of getAllFamilyUserInfo: the members of the main account's family. */
public class FamilySignedBean {
    private String type;
    private List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String emchatID;
        private String familyEmchatID;
        private String familyName;
        private String userNickName;
        /** Local: marks the row of the active member. */
        private boolean flag;

        public String getEmchatID() {
            return emchatID;
        }

        public String getFamilyEmchatID() {
            return familyEmchatID;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
