/*
 * Response carrying a list of user records in info, plus the BaseRes fields.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import java.util.List;

/**
 * 多个病人、多个医生
 */

public class res_users extends BaseRes {
    public List<MyUserInfo> info;

}
