/*
 * Keeps the credentials of one login request so the HTTP reply can be parsed together with them by
 * LoginModel. Errors go straight to the listener, if there is one.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

public final class LoginRequestHandler implements OnHttpRequestListener {

    public final LoginModel model;
    public final String userId;
    public final String nick;
    public final String type;
    public final String token;
    public final LoginPresenter.LoginRequestListener listener;

    public LoginRequestHandler(LoginModel model, String userId, String nick, String type, String token,
                               LoginPresenter.LoginRequestListener listener) {
        this.model = model;
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void onResponseError(int code, String msg) {
        // Reached when the request fails; the code and message are passed on as they are.
        if (listener != null)
            listener.loadFailure(code, msg);
    }

    @Override
    public void onResponseSuccess(String response) {
        // The parsing and the calls to the listener are left to the model.
        model.parseLoginResponse(userId, nick, type, token, true, response, listener);
    }
}
