package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Finishes the login after the access-token request: when the code is 100 it copies the token into
 * the shared LoginData, and in every case it delivers the same LoginResult to the original
 * listener as a success.
 */
public final class LoginResultListener implements OnRequestListener {

    public final LoginData loginData;

    public final LoginResult loginResult;

    public final OnRequestListener listener;

    public LoginResultListener(LoginData loginData, OnRequestListener listener, LoginResult loginResult) {
        this.loginData = loginData;
        this.listener = listener;
        this.loginResult = loginResult;
    }

    @Override
    public final void loadSuccess(Object respData) {
        AccessTokenBean accessTokenBean = (AccessTokenBean) respData;
        if (accessTokenBean.getCode() == 100) {
            loginData.setToken(accessTokenBean.getData().getAccessToken());
        }
        if (listener != null)
            listener.loadSuccess(loginResult);
    }

    @Override
    public final void loadFailure(int errCode, String errMsg) {
        if (listener != null)
            listener.loadSuccess(loginResult);
    }
}
