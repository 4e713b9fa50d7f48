/*
 * Holds one update-check response: the version code and name, the message, the download URL and
 * whether the update is mandatory.
 */
package pelravex.com.huanzhe.UpdateModule;

public class UpdateBean {
    public String updatemessage;

    /**
     * 更新版本code
     */
    public int updateversion;

    /**
     * 更新版本name
     */
    public String updateversionname;

    /**
     * 更新地址
     */
    public String updateurl;

    /**
     * 是否强制更新
     */
    public boolean updatemust;
}
