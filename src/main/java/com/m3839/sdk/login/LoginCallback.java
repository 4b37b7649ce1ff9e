package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * Result callback of init (onReady, onSuccess(LoginParams)) and of login (onSuccess(code, message));
 * each side overrides only what it hears.
 */
public interface LoginCallback {

    default void onReady() {
    }

    default void onSuccess(LoginParams params) {
    }

    default void onSuccess(int code, String message) {
    }

    void onFailure(CommonRespCodeBean code);
}
