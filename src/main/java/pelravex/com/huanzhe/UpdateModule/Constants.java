/*
 * Shared mutable state for the update flow. The endpoint is fixed, while the APK fields are static
 * values that other classes set and read.
 */
package pelravex.com.huanzhe.UpdateModule;

import pelravex.com.huanzhe.SystemConfig;

public class Constants {

    protected static final String APP_UPDATE_SERVER_URL = SystemConfig.BaseUrl + "/API/V2/updateBean";

    public static String APK_DOWNLOAD_URL = "";
    public static String APK_UPDATE_CONTENT = "";
    public static String APK_VERSION_PER = "";
    public static boolean APK_UPDATE_FORCE = false;
    public static int APK_VERSION_CODE = 0;

}
