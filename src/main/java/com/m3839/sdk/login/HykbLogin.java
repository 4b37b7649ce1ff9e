/*
 * Static entry point for games. init passes the application context to CommonMananger and starts
 * LoginManagerImpl. It reports readiness or success through onInitSuccess and failure through
 * onInitError. login runs LoginManager's login, hands the resulting user to the game and then
 * starts the anti check. Each call stores its listener in a static field, replacing the previous
 * one, and the getters return it.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserListener;

public final class HykbLogin {

    private static HykbInitListener initListener;
    private static HykbUserListener userListener;

    private HykbLogin() {
    }

    public static void init(Activity activity, int gameId, int orientation, final HykbInitListener listener) {
        initListener = listener;
        // A null activity passes a null context; LoginJobsTest expects such an init to end in
        // onInitError with code 3001.
        CommonMananger.getInstance().init(activity == null ? null : activity.getApplicationContext(), gameId, orientation);
        LoginManagerImpl.getInstance().init(activity, new LoginCallback() {
            @Override
            public void onReady() {
                // Both onReady and onSuccess count as a finished init, so a listener sees
                // onInitSuccess for either.
                listener.onInitSuccess();
            }

            @Override
            public void onSuccess(LoginParams params) {
                listener.onInitSuccess();
            }

            @Override
            public void onFailure(CommonRespCodeBean code) {
                listener.onInitError(code.getCode(), code.getMsg());
            }
        });
    }

    public static void login(final Activity activity, final HykbUserListener listener) {
        userListener = listener;
        LoginManager.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // The game is told about the user before the anti check starts, and the user it
                // gets is whatever LoginManager holds at that moment.
                listener.onLoginSucceed(getUser());
                checkAnti(activity);
            }

            @Override
            public void onFailure(CommonRespCodeBean code) {
                listener.onLoginFailed(code.getCode(), code.getMsg());
            }
        });
    }

    public static HykbInitListener getInitListener() {
        return initListener;
    }

    public static HykbUserListener getUserListener() {
        return userListener;
    }

    public static HykbUser getUser() {
        return LoginManager.getInstance().getUser();
    }

    public static void checkAnti(Activity activity) {
        // Starts the anti check with no listener, so nothing is reported back to the caller.
        LoginManager.getInstance().startAnti(activity, null);
    }

    public static void userStatusCheck(Activity activity) {
        LoginManager.getInstance().doRealName(null);
    }
}
