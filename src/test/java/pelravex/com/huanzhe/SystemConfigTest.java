/*
 * Plain JUnit tests, with no Robolectric, that pin SystemConfig's grading and prediction functions
 * at chosen points and edges. They pass values straight in and compare the numbers returned.
 */
package pelravex.com.huanzhe;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules that the measurement screens rest on. */
public class SystemConfigTest {

    /**
     * Grades run from 0 to 5: 120/70 gives 2, 135/92 gives 3 and 150/110 gives 5. The two arrays
     * must stay the same length.
     */
    @Test
    public void bloodPressureTakesTheWorseOfTheTwoGrades() {
        assertEquals(0, SystemConfig.jisuanXueya(85, 55));
        assertEquals(1, SystemConfig.jisuanXueya(115, 75));
        assertEquals(2, SystemConfig.jisuanXueya(120, 70));
        assertEquals(3, SystemConfig.jisuanXueya(135, 92));
        assertEquals(4, SystemConfig.jisuanXueya(165, 85));
        assertEquals(5, SystemConfig.jisuanXueya(150, 110));
        assertEquals(SystemConfig.hubs.length, SystemConfig.colors_xueya.length);
    }

    /**
     * Pins the edges at 90 and 95: 89 gives 0, 90 starts 1 and 95 starts 2.
     */
    @Test
    public void oxygenBands() {
        assertEquals(0, SystemConfig.jisuanxueyang(89));
        assertEquals(1, SystemConfig.jisuanxueyang(90));
        assertEquals(2, SystemConfig.jisuanxueyang(95));
    }

    /**
     * The second argument switches the table: 6.5 gives 2 with "0" but 1 with "1", and 11.1 with
     * "1" gives 3.
     */
    @Test
    public void sugarBandsDependOnTheMeal() {
        assertEquals(0, SystemConfig.jisuanxuetang("3.5", "0"));
        assertEquals(1, SystemConfig.jisuanxuetang("5.5", "0"));
        assertEquals(2, SystemConfig.jisuanxuetang("6.5", "0"));
        assertEquals(1, SystemConfig.jisuanxuetang("6.5", "1"));
        assertEquals(3, SystemConfig.jisuanxuetang("7.2", "0"));
        assertEquals(2, SystemConfig.jisuanxuetang("9.0", "1"));
        assertEquals(3, SystemConfig.jisuanxuetang("11.1", "1"));
    }

    /**
     * 636 is the value for first argument 0, height 175 and age 40. The last case pins 250 at 130
     * and age 10.
     */
    @Test
    public void predictedPeakFlowGrowsWithHeightAndIsLowerForWomen() {
        int man = SystemConfig.judge(0, 175, 40);
        assertEquals(636, man);
        assertEquals(true, SystemConfig.judge(0, 185, 40) > man);
        assertEquals(true, SystemConfig.judge(1, 175, 40) < man);
        assertEquals(250, SystemConfig.judge(0, 130, 10));
    }

    /**
     * The FEV1 and FVC results must come within 0.01 of 3.875 and 4.70, and the PEF value must
     * equal 550.
     */
    @Test
    public void eccs93PredictionsForAnAdultMan() {
        assertEquals(3.875, SystemConfig.eccs93_zapletal_fev1(40, 175, 70, 0), 0.01);
        assertEquals(4.70, SystemConfig.eccs93_zapletal_fvc(40, 175, 70, 0), 0.01);
        assertEquals(550, SystemConfig.eccs93_zapletal_pef(40, 175, 70, 0));
        // ages under 25 count as 25
        assertEquals(SystemConfig.eccs93_zapletal_fev1(25, 175, 70, 0), SystemConfig.eccs93_zapletal_fev1(20, 175, 70, 0), 1e-9);
    }
}
