/*
 * Parses the extended user info reply: code 1000 yields a UserExtInfoBean built from data.age, any
 * other code fails with the reply's code and message, and transport errors pass straight through.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class UserExtInfoResponseListener implements OnHttpRequestListener {

    public final LoginModel model;

    public final OnRequestListener listener;

    public UserExtInfoResponseListener(LoginModel model, LoginPresenter.UserExtInfoRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onResponseError(int code, String msg) {
        if (listener != null)
            listener.loadFailure(code, msg);
    }

    @Override
    public final void onResponseSuccess(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // optInt and optString give 0 and an empty string for missing keys, so a reply without a
        // code fails with code 0.
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("msg");
        LogUtils.i(model.TAG, "loadUserExtInfo code:" + code + ":" + msg);

        if (code == 1000) {
            JSONObject data = jsonObject.optJSONObject("data");
            // A missing age reads as 0, so {"code":1000,"data":{}} delivers age 0.
            int age = data.optInt("age");
            if (listener != null)
                listener.loadSuccess(new UserExtInfoBean(age));
        } else {
            if (listener != null)
                listener.loadFailure(code, msg);
        }
    }
}
