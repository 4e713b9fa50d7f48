/*
 * Holds one result as fixed values. The constructor takes all eight values in one call, and each
 * getter returns its field unchanged. Every field is final, so the values cannot change after
 * construction.
 */
package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean;

/** One finished blow: the three measured values and the person they belong to. */
public class PefDataFromBleBean {
    private final String pefValue;
    private final String fev1Value;
    private final String fvcValue;
    private final String age;
    private final String height;
    private final String weight;
    /**
     * Gender is the only int field, and its codes are not checked here.
     */
    private final int gender;
    private final String date;

    /**
     * Values are stored as given. The strings are not parsed or range-checked, and null is
     * accepted for any of them.
     */
    public PefDataFromBleBean(String pefValue, String fev1Value, String fvcValue, String age, String height,
                              String weight, int gender, String date) {
        this.pefValue = pefValue;
        this.fev1Value = fev1Value;
        this.fvcValue = fvcValue;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.date = date;
    }

    public String getPefValue() {
        return pefValue;
    }

    public String getFev1Value() {
        return fev1Value;
    }

    public String getFvcValue() {
        return fvcValue;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }
}
