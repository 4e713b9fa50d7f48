/*
 * Parsed into a status code plus a list whose entries each hold only a prescriptionDate String,
 * read through getters.
 */
package pelravex.com.huanzhe.moudlepresc;

import java.util.List;

/**
 * The days of a month that have doses.
 */
public class BeanPrescCalendar {
    private String statuscode;
    private List<InfoBean> info;

    public String getStatuscode() {
        return statuscode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String prescriptionDate;

        public String getPrescriptionDate() {
            return prescriptionDate;
        }
    }
}
