/*
 * Singleton that starts login setup for an activity and turns the outcomes into LoginCallback
 * calls and blocking dialogs. init stores the activity and callback, which every later dialog and
 * notify method reads. It then checks, in order, for a null activity, for at least one of three
 * config files, for network or offline data, and for setup already done, before handing off to the
 * LoginQueue. reset clears both stored fields.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtil;

public final class LoginManagerImpl extends AbstractManager implements ILoginManager {

    public static final int DEFAULT_VALUE = 0;

    public LoginQueue loginQueue = new LoginQueue(this);

    public LoginCallback callback; // 回调

    public static LoginManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void init(Activity activity, LoginCallback callback) {
        // Both fields are set before the checks, so even a failed init leaves them in place for
        // the dialogs and notify methods.
        this.activity = activity;
        this.callback = callback;

        if (activity == null) {
            callback.onFailure(CommonRespCodeBean.errorParam());
            return;
        }
        // Setup goes on if any one of the three files is present; with none, a toast is shown and
        // the callback is not called.
        if (!AssetsUtils.hasConfig(activity, "hykb_login.ini")
                && !AssetsUtils.hasConfig(activity, "hykb_pay.ini")
                && !AssetsUtils.hasConfig(activity, "hykb_anti.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        // Having no network fails only when the queue also reports no offline data; no network
        // with offline data available moves on to the next check.
        if (!NetworkUtils.isConnected(activity) && !loginQueue.isOfflineAvailable()) {
            // 网络连接失败
            showNetworkBadDialog(ErrorBean.get());
            callback.onFailure(CommonRespCodeBean.errorNetwork());
            return;
        }

        // If the shared setup has already finished, onReady is called and the queue is not started
        // again.
        if (CommonMananger.getInstance().isInitOk()) {
            callback.onReady();
            return;
        }
        loginQueue.startInit();
    }

    @Override
    public void showNetworkBadDialog(ErrorBean error) {
        // 网络连接失败，确认后退出游戏
        NetworkBadDialog dialog = new NetworkBadDialog();
        dialog.setOnConfirmClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onFailure(CommonRespCodeBean.errorExitGame());
                        }
                        AppUtils.killAllProcess(activity);
                    }
                });
        dialog.show(activity, error.getStatusCode());
    }

    @Override
    public void showMaintenanceDialog(LoginParams info) {
        MaintenanceDialog maintenance = new MaintenanceDialog();
        maintenance.show(activity, info.message);
        maintenance.callback = new MaintenanceDialog.Callback() {
            public final void onMaintenance() {
                if (callback != null) {
                    callback.onFailure(CommonRespCodeBean.errorInitMaintenance());
                }
            }
        };
    }

    @Override
    public void notifyLoginSuccess(LoginParams params) {
        if (callback != null) {
            callback.onSuccess(params);
        }
    }

    @Override
    public void notifyLoginFailure(int errCode, String errMsg) {
        if (callback != null) {
            CommonRespCodeBean respCodeBean = new CommonRespCodeBean(errCode, errMsg);
            callback.onFailure(respCodeBean);
        }
        // Every failure reaches the callback, but the network dialog is skipped for code 1007 and
        // for a call that ConditionUtils counts as a fast double click.
        if (errCode != 1007 && !ConditionUtils.isFastDoubleClick()) {
            showNetworkBadDialog(ErrorBean.get(errCode));
        }
    }

    public final void reset() {
        this.activity = null;
        this.callback = null;
    }

    public static final class SingletonHolder {
        public static final LoginManagerImpl INSTANCE = new LoginManagerImpl();
    }
}
