/*
 * Data holder for a medication task list reply: a status code, a type and a list of InfoBean rows,
 * all with plain getters and setters. Every field is text, including dates and dosage. Formatting
 * and parsing are left to readers such as PrescHisAdapter, which joins name, dosage, units and
 * time into one line and counts days left from endDate.
 */
package pelravex.com.huanzhe.moudlepresc;

import java.util.List;

/**
 * 用药任务列表实体类
 */

public class DrugTaskModel {

    private String statuscode;
    private String type;

    /**
     * May be null if the payload has no info key, so callers passing it to PrescHisAdapter must
     * check.
     */
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this model.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One medication row. PrescHisAdapter reads drugName, dosage, units, drugTime, drugForm,
     * startDate, endDate and docUserName, and it reads none of the other fields.
     */
    public static class InfoBean {
        /**
         * Joined to units with no separator. For example, dosage "2" and units "mg" give "2mg/次".
         */
        private String dosage;
        /**
         * Shown as is in the row's prescriber text.
         */
        private String docUserName;
        private String id;
        private String drugSpec;
        /**
         * Only printed, joined to endDate with a hyphen, and never parsed, so its format does not
         * matter to the adapter.
         */
        private String startDate;
        private String drugCode;
        private String drugName;
        /**
         * Must be yyyy-MM-dd. PrescHisAdapter parses it to count days left, and any other format
         * leaves the day column unset.
         */
        private String endDate;
        private String drugForm;
        private String units;
        private String prescriptionStatus;
        private String prescriptionCode;
        /**
         * Appended after the dosage text and a comma, ending the adapter's first line.
         */
        private String drugTime;

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getDocUserName() {
            return docUserName;
        }

        public void setDocUserName(String docUserName) {
            this.docUserName = docUserName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugSpec() {
            return drugSpec;
        }

        public void setDrugSpec(String drugSpec) {
            this.drugSpec = drugSpec;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDrugForm() {
            return drugForm;
        }

        public void setDrugForm(String drugForm) {
            this.drugForm = drugForm;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getPrescriptionStatus() {
            return prescriptionStatus;
        }

        public void setPrescriptionStatus(String prescriptionStatus) {
            this.prescriptionStatus = prescriptionStatus;
        }

        public String getPrescriptionCode() {
            return prescriptionCode;
        }

        public void setPrescriptionCode(String prescriptionCode) {
            this.prescriptionCode = prescriptionCode;
        }

        public String getDrugTime() {
            return drugTime;
        }

        public void setDrugTime(String drugTime) {
            this.drugTime = drugTime;
        }
    }
}
