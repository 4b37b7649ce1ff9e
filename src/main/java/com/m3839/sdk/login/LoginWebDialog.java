/*
 * Web dialog that loads the login page and passes its outcomes to a LoginManager.WebCallback.
 * getUrl adds orientation, game id, key and version as query parameters to the login base URL.
 * Closing the page or pressing back dismisses the dialog and reports a cancel, and every page
 * result is forwarded with its code and message.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.helper.URLHelper;

public final class LoginWebDialog extends AbstractWebDialog {

    public LoginManager.WebCallback callback;

    public final void setCallback(LoginManager.WebCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(URLHelper.getHelper().loginH5());
        sb.append("?orientaion=").append(CommonMananger.getInstance().getOrientation())
                .append("&gid=").append(CommonMananger.getInstance().getGameId())
                .append("&key=").append("YOUR_LOGIN_KEY")
                .append("&version=").append("1.2.5.3");
        return sb.toString();
    }

    @Override
    public final void onLoginClose() {
        super.onLoginClose();
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public final void onLoginCallback(String respJson, int errCode, String errMsg) {
        super.onLoginCallback(respJson, errCode, errMsg);
        // Only code 100 closes the dialog; for any other code it stays open while the callback
        // still gets the result.
        if (errCode == 100) {
            dismiss();
        }
        if (callback != null) {
            callback.onResult(respJson, errCode, errMsg);
        }
    }

    @Override
    public final void onKeyCodeBackListener() {
        super.onKeyCodeBackListener();
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    // 回调的标记接口，实际回调由 LoginManager.WebCallback 处理
    public interface LoginWebCallback {
    }
}
