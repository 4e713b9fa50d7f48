package pelravex.com.huanzhe.modulehome;

/**
 * One question of the COPD step-1 test: the two end texts and the chosen score.
 */
public class Chose {
    public String sleft;
    public String sright;
    public int perscroe;
    public boolean chosed;
}
