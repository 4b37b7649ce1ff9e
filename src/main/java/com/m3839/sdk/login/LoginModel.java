/*
 * Model side of login: requestLogin sends the credentials through LoginApi, and parseLoginResponse
 * turns a reply into a LoginResult whose code picks the next step. A success (1000) stores the
 * anti status from "fcm" and chains an access-token request, and its LoginResultListener fills in
 * the token before it delivers the result. Codes 2002, 2003 and any others are delivered at once,
 * and the others are also reported as login errors. requestUserExtInfo routes the extended info
 * request to UserExtInfoResponseListener.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;

import org.json.JSONObject;

/**
 * MVP模式模型层，处理网络请求和数据获取
 */
public final class LoginModel extends AbstractModel<ILoginPresenter> implements ILoginModel {

    public LoginModel(ILoginPresenter presenter) {
        super(presenter);
    }

    @Override
    public final void requestLogin(String userId, String nick, String type, String token,
                                   LoginPresenter.LoginRequestListener listener) {
        LoginApi.request(userId, type, token, new LoginRequestHandler(this, userId, nick, type, token, listener));
    }

    public final void parseLoginResponse(String userId, String nick, String type, String token,
                                         boolean showAdultToast, String response, OnRequestListener listener) {
        // An empty or null body fails with -1 and the shared server-exception string, without any
        // parsing.
        if (TextUtils.isEmpty(response)) {
            if (listener != null)
                listener.loadFailure(-1,
                        CommonMananger.getInstance().getContext()
                                .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            return;
        }
        try {
            JSONObject loginObj = new JSONObject(response);

            LoginResult loginResult = new LoginResult();
            loginResult.setCode(loginObj.optInt("code"));
            loginResult.setMsg(loginObj.optString("msg"));
            LogUtils.i(TAG, "code:" + loginResult.getCode() + ":" + loginResult.getMsg());

            LoginData loginData = new LoginData();
            // The data is attached before the switch, so every delivered result has a LoginData
            // even when its code carries no data.
            loginResult.setData(loginData);
            JSONObject dataObj = loginObj.optJSONObject("data");
            switch (loginResult.getCode()) {
                case 1000: // 登录成功
                    // With code 1000, a missing "data" object makes this line throw, and the catch
                    // below reports -1 with the exception message.
                    CommonMananger.getInstance().setAntiStatus(dataObj.optInt("fcm"));
                    LogUtils.i(TAG, "get access token");
                    // For code 1000 the listener is not called here; it is passed into
                    // LoginResultListener, which delivers loginResult when the token request
                    // reports back.
                    LoginApi.requestAccessToken(nick, type, token,
                            new AccessTokenResponseListener(this, new LoginResultListener(loginData, listener, loginResult)));
                    // The adult toast needs both the caller's flag and a stored idcard status of
                    // 1.
                    if (showAdultToast && SharedDataUtil.getUserIdcardStatus() == 1) {
                        ToastUtil.showToast(nick + "，已认证为成年，不受防沉迷限制");
                    }
                    break;
                case 2002:
                    loginData.setContent(dataObj.optString("content"));
                    if (listener != null)
                        listener.loadSuccess(loginResult);
                    break;
                case 2003: //抢号
                    if (listener != null)
                        listener.loadSuccess(loginResult);
                    break;
                default:
                    if (listener != null)
                        listener.loadSuccess(loginResult);
                    //上报登录失败
                    LoginApi.reportLoginError(userId, loginResult.getCode(), loginResult.getMsg());
                    break;
            }
        } catch (Exception e) {
            if (listener != null)
                listener.loadFailure(-1, e.getMessage());
        }
    }

    @Override
    public final void requestUserExtInfo(String uid, String type, String token,
                                         LoginPresenter.UserExtInfoRequestListener listener) {
        LoginApi.requestUserExtInfo(uid, type, token, new UserExtInfoResponseListener(this, listener));
    }
}
