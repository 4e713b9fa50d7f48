package pelravex.com.huanzhe.modulepinggu.feigongneng.BLE.bean;

/** The person measured and the predicted values, handed to the spirometer after it introduces itself. */
public class HolderBean {
    private int detectedNo;
    private int saleChannel;
    private String devieceNo;
    private String birthdate;
    private int height;
    private int weight;
    private int pef;
    private float fev1;
    private float fvc;
    private int gender;

    public void setDetectedNo(int detectedNo) {
        this.detectedNo = detectedNo;
    }

    public void setSaleChannel(int saleChannel) {
        this.saleChannel = saleChannel;
    }

    public void setDevieceNo(String devieceNo) {
        this.devieceNo = devieceNo;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setPef(int pef) {
        this.pef = pef;
    }

    public void setFev1(float fev1) {
        this.fev1 = fev1;
    }

    public void setFvc(float fvc) {
        this.fvc = fvc;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** The fields in the order of the user frame (see MessageManager). */
    @Override
    public String toString() {
        return detectedNo + "," + saleChannel + "," + devieceNo + "," + birthdate + "," + height + "," + weight
                + "," + gender + "," + pef + "," + fev1 + "," + fvc;
    }
}
