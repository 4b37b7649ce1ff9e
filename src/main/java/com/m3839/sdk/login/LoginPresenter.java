/*
 * Presenter between the login view and LoginModel. It takes credentials from either the web login
 * page or an activity result, checks them, and passes them to checkUser, which asks the model to
 * verify the login. checkUser then maps the server code to a view call: 1000 saves the session and
 * reports success, 2003 and 2002 show robbed and banned prompts with action codes 20003 and 20004,
 * and any other code fails. loadUserExtInfo forwards the request for extended info and passes its
 * outcome straight to the view.
 */
package com.m3839.sdk.login;

import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP模式Presenter，处理登录模型和视图之间的交互
 */

public final class LoginPresenter extends AbstractPresenter implements ILoginPresenter {

    /**
     * Written by checkUser on code 1000 from LoginData.getToken, which is filled only when the
     * access-token request returned code 100.
     */
    public String token;

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    @Override
    public final IBaseModel initModel() {
        return new LoginModel(this);
    }

    public final void checkUser(final String userId, final String nick, final String type, final String token) {
        ((ILoginModel) model).requestLogin(userId, nick, type, token, new LoginRequestListener() {
            @Override
            public void loadSuccess(LoginResult loginResult) {
                // Results that arrive after the view has started finishing are dropped, so no
                // callback reaches a closing screen.
                if (((ILoginView) view).isFinishing())
                    return;
                switch (loginResult.getCode()) {
                    case 1000:
                        // clearCache runs before the writes so the values set next are not wiped;
                        // the login time is stored in whole seconds, so 12345678 ms becomes 12345.
                        SharedDataUtil.clearCache();
                        SharedDataUtil.setUserNick(nick);
                        // The presenter keeps the token from the server, while setUserState stores
                        // the token that was passed in from the login page.
                        LoginPresenter.this.token = loginResult.getData().getToken();
                        SharedDataUtil.setUserState(userId, type, token);
                        SharedDataUtil.setLoginFirstTime(System.currentTimeMillis() / 1000);
                        ((ILoginView) view).onLoginSuccess(loginResult);
                        break;
                    // Robbed: the server message is the prompt text, with exit (20003) on the left
                    // and relogin (20004) on the right, matching the actions in LoginActionDialog.
                    case 2003:
                        ((ILoginView) view).onUserRobbed(loginResult.getMsg(),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_exit),
                                20003,
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_login_reset),
                                20004);
                        break;
                    // Banned: the prompt text comes from the data content, not msg, and the right
                    // button uses the login_switch label with the same action 20004.
                    case 2002:
                        ((ILoginView) view).onUserBanned(loginResult.getData().getContent(),
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_exit),
                                20003,
                                CommonMananger.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_login_switch),
                                20004);
                        break;
                    default:
                        ((ILoginView) view).onLoginFailure(loginResult.getCode(), loginResult.getMsg());
                        break;
                }
            }

            @Override
            public void loadFailure(int errCode, String errMsg) {
                if (((ILoginView) view).isFinishing())
                    return;
                ((ILoginView) view).onLoginFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Handles the web login page result: 100 carries the credentials as JSON, and an empty reply
     * or one that can't be read as them fails as a login data error; any other code is shown as
     * a failure with an empty message.
     */
    public final void checkLoginWebResult(String response, int errCode, String errMsg) {
        LogUtils.i(TAG, "checkLoginWebResult code:" + errCode + ",msg:" + errMsg);
        switch (errCode) {
            case 100:
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getString throws JSONException when any of the four keys is missing, so
                        // a reply without loginType ends in the data-error branch before checkUser
                        // is called.
                        String userId = jsonObj.getString("userId");
                        String nick = jsonObj.getString("nick");
                        String token = jsonObj.getString("token");
                        String type = jsonObj.getString("loginType");

                        checkUser(userId, nick, type, token);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "e:" + e.getMessage());
                        CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorLoginDataException();
                        ((ILoginView) view).onLoginFailure(respCodeBean.getCode(), respCodeBean.getMsg());
                    }
                } else {
                    CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorLoginDataException();
                    ((ILoginView) view).onLoginFailure(respCodeBean.getCode(), respCodeBean.getMsg());
                }
                break;
            default:
                ((ILoginView) view).onLoginFailure(errCode, "");
                break;
        }
    }

    public final void checkLoginActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "checkLoginActivityResult" + " requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only result code 100 with an Intent carries credentials, and 2002 with an Intent carries
        // a failure message; every other case, a null Intent included, counts as a cancelled
        // login.
        if (resultCode == 100 && data != null) {
            String userId = data.getStringExtra("user_info_sdk_id");
            String token = data.getStringExtra("user_info_sdk_token");
            String type = data.getStringExtra("user_info_sdk_type");
            String nick = data.getStringExtra("user_info_sdk_nick");
            LogUtils.i(TAG, "uid：" + userId + "，type：" + type + ",nick：" + nick);
            // All four extras must be non-empty; a single missing value fails the login and sends
            // a report with every value, the token among them.
            if (TextUtils.isEmpty(userId)
                    || TextUtils.isEmpty(type)
                    || TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(nick)) {
                //用户数据异常上报
                CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorLoginDataException();
                ((ILoginView) view).onLoginFailure(respCodeBean.getCode(),
                        respCodeBean.getMsg());
                LogUtils.i(TAG, "checkLoginActivityResult onLoginFailure");
                String userMsg = "用户数据异常:uid=" + userId + ",type=" + type + ",token=" + token + ",nick=" + nick;
                LoginApi.reportError(respCodeBean.getCode(), userMsg);
            } else {
                LogUtils.i(TAG, "checkLoginActivityResult checkUser");
                checkUser(userId, nick, type, token);
            }
        } else if (resultCode == 2002 && data != null) {
            String errMsg = data.getStringExtra("user_info_sdk_failmsg");
            // The activity's result code (2002) becomes the failure code with the page's message,
            // and the same pair is reported.
            CommonRespCodeBean respCodeBean = new CommonRespCodeBean(resultCode, errMsg);
            ((ILoginView) view).onLoginFailure(respCodeBean.getCode(), respCodeBean.getMsg());
            LoginApi.reportError(respCodeBean.getCode(), respCodeBean.getMsg());
        } else {
            CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorLoginCancel();
            ((ILoginView) view).onLoginFailure(respCodeBean.getCode(), respCodeBean.getMsg());
        }
    }

    public final void loadUserExtInfo(String uid, String type, String token) {
        ((ILoginModel) model).requestUserExtInfo(uid, type, token, new UserExtInfoRequestListener() {
            @Override
            public void loadSuccess(Object respData) {
                // The cast holds because UserExtInfoResponseListener sends a UserExtInfoBean on
                // success.
                UserExtInfoBean userExtInfoBean = (UserExtInfoBean) respData;
                ((ILoginView) view).onLoadUserExtInfoSuccess(userExtInfoBean);
            }

            @Override
            public void loadFailure(int errCode, String errMsg) {
                ((ILoginView) view).onLoadUserExtInfoFailed(errCode, errMsg);
            }
        });
    }

    /**
     * LoginRequestListener is typed to LoginResult, while UserExtInfoRequestListener uses the raw
     * OnRequestListener, so its success data arrives as Object.
     */
    public interface LoginRequestListener extends OnRequestListener<LoginResult> {
    }

    interface UserExtInfoRequestListener extends OnRequestListener {
    }
}
