/*
 * Pairs one score label with its descriptive text for display.
 */
package pelravex.com.huanzhe.moudlecopd;

public class BorgBean {
    public String score;
    public String des;
    public  BorgBean(String s,String d){
        score =s;
        des =d;
    }
}
