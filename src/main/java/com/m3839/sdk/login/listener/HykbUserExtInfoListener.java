/*
 * Receives the result of loading the user's extra info, or an error code and message.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUserExtInfo;

public interface HykbUserExtInfoListener {

    void onSucceed(HykbUserExtInfo info);

    void onFailed(int code, String message);
}
