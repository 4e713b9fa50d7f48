/*
 * Holds a status code and the list of follow-up entries. Each InfoBean carries the form's type,
 * name and date, its id, and the ids of the member and of the doctor, all as Strings with getters
 * only.
 */
package pelravex.com.huanzhe.moudleouthos.bean;

import java.util.List;

/** Reply of followUpOut/getfollowUpOutList: a member's out-of-hospital follow-up forms. */
public class YuanWaiTypeBean {
    private String statuscode;
    /**
     * YuanWaiAdapter accepts this list even when it is null, counting it as empty.
     */
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String followupType;
        private String followupName;
        private String followupDate;
        private String id;
        private String userId;
        private String docId;

        public String getFollowupType() {
            return followupType;
        }

        public String getFollowupName() {
            return followupName;
        }

        public String getFollowupDate() {
            return followupDate;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getDocId() {
            return docId;
        }
    }
}
