/*
 * Runs the init request and routes its result to ILoginManager. A maintenance reply shows the
 * notice and does not mark init as done. A normal reply marks CommonMananger as initialised and
 * then reports success. Failures pass their code and message on unchanged.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class LoginQueue {

    public final ILoginManager manager;

    public final LoginInitPresenter initPresenter = new LoginInitPresenter();

    public LoginQueue(ILoginManager manager) {
        this.manager = manager;
    }

    public boolean isOfflineAvailable() {
        return initPresenter.isOfflineAvailable();
    }

    public void startInit() {
        initPresenter.initOffline(new InitCallback() {
            @Override
            public void loadSuccess(LoginParams params) {
                if (params.maintain) {
                    manager.showMaintenanceDialog(params);
                    // Returning here leaves init not OK, so LoginJobsTest sees isInitOk false
                    // after a maintenance notice.
                    return;
                }
                // Init is flagged OK before the manager hears of the success.
                CommonMananger.getInstance().setInitOk(true);
                manager.notifyLoginSuccess(params);
            }

            @Override
            public void loadFailure(int errCode, String errMsg) {
                manager.notifyLoginFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Fixes the listener's result type to LoginParams.
     */
    public interface InitCallback extends OnRequestListener<LoginParams> {
    }
}
