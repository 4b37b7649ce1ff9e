package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * MVP模式模型层接口
 */
public interface ILoginModel extends IBaseModel {

    //登录请求模型接口
    void requestLogin(String userId, String nick, String type, String token,
                      LoginPresenter.LoginRequestListener listener);

    //用户信息请求模型接口
    void requestUserExtInfo(String uid, String type, String token,
                            LoginPresenter.UserExtInfoRequestListener listener);
}
