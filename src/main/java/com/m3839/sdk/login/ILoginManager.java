/*
 * Callbacks the init flow uses to show dialogs and report the init outcome.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.ErrorBean;

public interface ILoginManager {

    void showNetworkBadDialog(ErrorBean error);

    void showMaintenanceDialog(LoginParams info);

    void notifyLoginSuccess(LoginParams params);

    void notifyLoginFailure(int errCode, String errMsg);
}
