/*
 * Common status fields inherited by the res_user and res_users responses.
 */
package com.netease.nim.uikit.an_yihuxibridge;

/**
 * 基础返回实体
 */

public class BaseRes {

    public String msg;
    public String type = "0";

    /**
     * 0病人
     * 1医生
     */
    public String isDoctor;

}
