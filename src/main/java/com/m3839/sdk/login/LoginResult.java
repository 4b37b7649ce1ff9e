/*
 * Login reply with LoginData as its data and a separate msg field.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;

public final class LoginResult extends BaseBean<LoginData> {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
