/*
 * Parsed from a reply whose info is a single object, not a list, and which carries no status code.
 * The prescription's drug, dose, schedule, dates, doctor, status and code are all Strings read
 * through getters.
 */
package pelravex.com.huanzhe.moudlepresc;

/**
 * One prescription as a doctor sent it.
 */
public class PrecDetailsBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String drugName;
        private String dosage;
        private String units;
        private String drugTime;
        private String drugForm;
        /**
         * Both dates stay as the server's text; nothing in this class parses or checks them.
         */
        private String startDate;
        private String endDate;
        private String prescriptionDoc;
        /**
         * The status is a String too, so it is compared as text, not as a number.
         */
        private String prescriptionStatus;
        private String prescriptionCode;

        public String getDrugName() {
            return drugName;
        }

        public String getDosage() {
            return dosage;
        }

        public String getUnits() {
            return units;
        }

        public String getDrugTime() {
            return drugTime;
        }

        public String getDrugForm() {
            return drugForm;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPrescriptionDoc() {
            return prescriptionDoc;
        }

        public String getPrescriptionStatus() {
            return prescriptionStatus;
        }

        public String getPrescriptionCode() {
            return prescriptionCode;
        }
    }
}
