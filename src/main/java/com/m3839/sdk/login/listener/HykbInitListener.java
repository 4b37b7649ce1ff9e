/*
 * Tells the game how init ended and about account switches that happen outside a login call.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbInitListener {

    void onInitSuccess();

    void onInitError(int code, String message);

    void onSwitchUser(boolean success, int code, HykbUser user);
}
