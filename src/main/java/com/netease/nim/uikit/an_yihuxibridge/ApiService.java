/*
 * Holds the server base addresses and request path constants of the remote API as static strings.
 * The base addresses are mutable fields, while the path constants are final; each path begins with
 * a slash.
 */
package com.netease.nim.uikit.an_yihuxibridge;

/**
 * api
 */

public class ApiService {


    public static String testUrl = "http://172.16.100.3:8081/yihuxi";

    public static String testfileurl = "http://172.16.100.6:8080/yihuxi";

    public static String apiurl = "http://203.0.113.10:8080/yihuxi";

    /**
     * MyUserInfo.getAvatar prefixes this value to avatar paths that do not contain "http".
     */
    public static String fileurl = "http://203.0.113.10:8080";

    /**
     * Takes the value apiurl holds when the class is initialised, so reassigning apiurl later does
     * not change startUrl.
     */
    public static String startUrl = apiurl;

    public static final String uploadFile = "/API/V2.1/uploadFile";

    public static final String selectUserInfo = "/API/V2.1/selectUserInfo";

    public static final String selectUserInfoByUsername = "/API/V2.1/selectUserInfoByUsername";

    public static final String selectAllContact = "/API/V2.1/selectAllContact";

    public static final String getMyFriendsByType = "/API/V2/getMyFriendsByType";

    public static final String getUsers = "/API/V2.1/getMyFriendsByEmchartID";

    /**
     * These two paths use a different prefix from the other endpoint paths.
     */
    public static final String getDoctors = "/v2.1/user/doctors";
    public static final String getPatients = "/v2.1/user/patients";

    public static final String updateInfo = "/API/V2.1/updateInfo";
}
