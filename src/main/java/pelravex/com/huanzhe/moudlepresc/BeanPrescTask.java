/*
 * Holds a status code and the day's dose rows. PrescTaskFragment shows the rows only when the code
 * is "0", and PrescTaskAdapter ticks a row's box when its status equals "1".
 */
package pelravex.com.huanzhe.moudlepresc;

import java.util.List;

/**
 * The doses of one day: one row per dose of a prescription, taken once status is "1".
 */
public class BeanPrescTask {
    private String statuscode;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * This is the id PrescTaskFragment sends to updatePrescriptionUserById when the box of
         * this dose is tapped.
         */
        private String prescriptionUserId;
        private String drugName;
        private String dosage;
        private String units;
        private String drugTime;
        private String status;

        public String getPrescriptionUserId() {
            return prescriptionUserId;
        }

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

        public String getStatus() {
            return status;
        }
    }
}
