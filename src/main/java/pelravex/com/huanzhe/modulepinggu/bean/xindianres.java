package pelravex.com.huanzhe.modulepinggu.bean;

import java.util.List;

import pelravex.com.huanzhe.modulepinggu.xindian.adapter.xindianbean;
import pelravex.com.huanzhe.response.BaseRes;

/**
 * Reply of the ECG list endpoints.
 */
public class xindianres extends BaseRes {
    public List<xindianbean> info;
}
