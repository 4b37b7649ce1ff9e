/*
 * A tip dialog whose two buttons run numbered actions: bindActions ties the cancel button to the
 * left code and the confirm button to the right code, and handleAction carries each one out.
 * Action 20003 reports an exit-game error to the init listener and kills the app processes, 20004
 * calls doLoginInternal on the dialog's activity, and 20005 reports a robbed-login error; any
 * other code does nothing.
 */
package com.m3839.sdk.login;

import android.view.View;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.login.listener.HykbInitListener;

/**
 * 提示框
 */

public final class LoginActionDialog extends TipDialog {

    /**
     * The parameters are final so the anonymous listeners can capture them, and the codes are only
     * acted on when a button is clicked.
     */
    public final void bindActions(final int leftAction, final int rightAction) {
        setOnCancelClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleAction(LoginActionDialog.this, leftAction);
                    }
                });

        setOnConfirmClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleAction(LoginActionDialog.this, rightAction);
                    }
                });
    }

    public static void handleAction(LoginActionDialog dialog, int action) {
        LogUtils.i(dialog.TAG, "handleAction action:" + action);
        HykbInitListener initListener;
        switch (action) {
            case 20003: // 退出游戏
                // A tap that ConditionUtils counts as a fast double click is dropped here, before
                // anything is dismissed or reported.
                if (ConditionUtils.isFastDoubleClick()) {
                    break;
                }
                dialog.dismiss();
                initListener = HykbLogin.getInitListener();
                if (initListener != null) {
                    CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorExitGame();
                    initListener.onInitError(respCodeBean.getCode(), respCodeBean.getMsg());
                }
                AppUtils.killAllProcess(dialog.activity);
                break;
            case 20004: // 重新登录
                LoginManager.getInstance().doLoginInternal(dialog.activity);
                break;
            case 20005: // 抢号
                initListener = HykbLogin.getInitListener();
                if (initListener != null) {
                    CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorLoginRobbed();
                    initListener.onInitError(respCodeBean.getCode(), respCodeBean.getMsg());
                }
                break;
        }
    }
}
