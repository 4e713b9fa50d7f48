/*
 * Holds the getSigningInfo reply: a type and a result with the member, the doctor, the package
 * with its price and term, and the list of service items that FamilyDocPackageAdapter shows.
 */
package pelravex.com.huanzhe.module_familydoc.bean;

import java.util.List;

/** Reply of getSigningInfo: the signed package, its service items, the member and the doctor. */
public class MyPackageBean {
    private String type;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * docName and docExtId are public fields read directly, while every other result field is
         * private and reached through its getter.
         */
        public String docName;
        public String docExtId;
        private String userNickName;
        private String userHeadPicture;
        private String familyName;
        private String userSex;
        private String userAge;
        private String disease;
        /**
         * Name and price are kept as text exactly as received; nothing here parses the price as a
         * number.
         */
        private String signingPackageName;
        private String signingPackagePrice;
        /** yyyy-MM-dd HH:mm:ss */
        private String signingStartTime;
        /**
         * Only signingStartTime carries a format note; no format is given for signingEndTime.
         */
        private String signingEndTime;
        /**
         * If this stays null, FamilyDocPackageAdapter shows no rows, because its getCount treats a
         * null list as zero.
         */
        private List<ServiceItem> signingServiceItem;

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserHeadPicture() {
            return userHeadPicture;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getDisease() {
            return disease;
        }

        public String getSigningPackageName() {
            return signingPackageName;
        }

        public String getSigningPackagePrice() {
            return signingPackagePrice;
        }

        public String getSigningStartTime() {
            return signingStartTime;
        }

        public String getSigningEndTime() {
            return signingEndTime;
        }

        public List<ServiceItem> getSigningServiceItem() {
            return signingServiceItem;
        }
    }

    /** One service of the package and how often it is given. */
    public static class ServiceItem {
        /**
         * Public fields read directly by FamilyDocPackageAdapter, name on the first text line and
         * frequency on the second.
         */
        public String serviceItemName;
        public String serviceItemFrequency;
    }
}
