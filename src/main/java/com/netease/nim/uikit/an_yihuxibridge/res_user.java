/*
 * Response carrying a single user record in info, plus the BaseRes fields.
 */
package com.netease.nim.uikit.an_yihuxibridge;

/**
 * 单个病人实体
 */

public class res_user extends BaseRes {

    public MyUserInfo info;

}
