/*
 * Turns the HTTP reply of the access-token request into an AccessTokenBean and hands it to the
 * listener, which the constructor takes as a LoginResultListener. Transport errors are passed on
 * as loadFailure with the same code and message, and the model is used only for its log tag.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class AccessTokenResponseListener implements OnHttpRequestListener {

    public final LoginModel model;

    public final OnRequestListener listener;

    public AccessTokenResponseListener(LoginModel model, LoginResultListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onResponseError(int errCode, String errMsg) {
        LogUtils.i(model.TAG, "accessToken onResponseError code:" + errCode + ",msg:" + errMsg);
        if (listener != null)
            listener.loadFailure(errCode, errMsg);
    }

    @Override
    public final void onResponseSuccess(String response) throws Exception {
        LogUtils.i(model.TAG, "accessToken onResponseSuccess");
        // A body that is not a JSON object throws here, before any listener call.
        JSONObject respObj = new JSONObject(response);

        // Data is always set, even when the code is not 100, so the receiver can read getData
        // without a null check.
        BaseBean<AccessTokenData> accessTokenBean = new AccessTokenBean();

        // optInt gives 0 when "code" is absent, so such a reply takes the non-100 path. For
        // example {"code":100,"result":{"access_token":"t1"}} gives code 100 and token t1, while
        // {"code":3} gives code 3 and a token that is never set.
        accessTokenBean.setCode(respObj.optInt("code"));
        AccessTokenData tokenData = new AccessTokenData();
        accessTokenBean.setData(tokenData);
        if (accessTokenBean.getCode() == 100) {
            JSONObject dataObj = respObj.optJSONObject("result");
            if (dataObj != null) {
                tokenData.setAccessToken(dataObj.optString("access_token"));
            }
        }

        if (listener != null)
            listener.loadSuccess(accessTokenBean);
    }
}
