/*
 * Holds a discussion group response: a type code, a message and a nested ResultBean with the
 * group's record fields. Everything is kept as strings behind plain getters and setters, and
 * nothing validates or converts values. Ids and dates stay in whatever string form the caller
 * sets.
 */
package com.netease.nim.uikit.an_yihuxibridge;

/**
 * 讨论组
 */

public class DiscBean {

    /**
     * Unlike BaseRes, type has no default value, so it stays null until it is set.
     */
    private String type;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an enclosing DiscBean; it holds the group record
     * stored under result.
     */
    public static class ResultBean {

        private String id;
        private String userEmchatId;
        /**
         * Dates are plain strings here; no parsing or format check happens in this class.
         */
        private String pssedDate;
        private String createDate;
        private String userDes;
        private String createBy;
        private String groupTarget;
        private String userClinical;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserEmchatId() {
            return userEmchatId;
        }

        public void setUserEmchatId(String userEmchatId) {
            this.userEmchatId = userEmchatId;
        }

        public String getPssedDate() {
            return pssedDate;
        }

        public void setPssedDate(String pssedDate) {
            this.pssedDate = pssedDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUserDes() {
            return userDes;
        }

        public void setUserDes(String userDes) {
            this.userDes = userDes;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getGroupTarget() {
            return groupTarget;
        }

        public void setGroupTarget(String groupTarget) {
            this.groupTarget = groupTarget;
        }

        public String getUserClinical() {
            return userClinical;
        }

        public void setUserClinical(String userClinical) {
            this.userClinical = userClinical;
        }
    }
}
