/*
 * View callbacks for the login flow: success or failure, banned and robbed prompts whose two
 * buttons each carry a label and an action code, and the results of loading extended user info.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * MVP模式视图接口
 */
public interface ILoginView extends IBaseView {

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailure(int errCode, String errMsg);

    void onUserBanned(String content, String leftText, int leftAction, String rightText, int rightAction);

    void onUserRobbed(String content, String leftText, int leftAction, String rightText, int rightAction);

    void onLoadUserExtInfoSuccess(UserExtInfoBean userExtInfo);

    void onLoadUserExtInfoFailed(int errCode, String errMsg);
}
