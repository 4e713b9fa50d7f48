/*
 * Adds to the BaseRes fields the asthma log's days, one ChartBean each.
 */
package pelravex.com.huanzhe.moduleasthma;

import java.util.List;

import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of /API/V2/xiaoChuanLogBySDAndEDList.
 */
public class res_chart extends BaseRes {
    public List<ChartBean> info;
}
