/*
 * Reads the init reply. Code 1000 is the only success: it fills LoginParams with the maintenance
 * flag and message and passes them to loadSuccess. Any other code goes to loadFailure with the
 * reply's msg. initOffline sends the init request, and isOfflineAvailable tells whether a stored
 * init reply exists.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.StringUtils;

import org.json.JSONObject;

public final class LoginInitPresenter implements ILoginInitModel {

    public final String TAG = "LoginInitPresenter";

    public void parseOfflineInit(String response, OnRequestListener listener) {
        LoginParams params = new LoginParams();
        int code;
        String msg;
        try {
            JSONObject obj = new JSONObject(response);
            // A reply without "code" gives 0 from optInt and so counts as a failure.
            code = obj.optInt("code");
            msg = obj.optString("msg");
            if (code == 1000) {
                // Code 1000 without a "data" object throws here and becomes code -1. For example,
                // {"code":1000,"data":{"maintain":1,"message":"m"}} gives maintain true and
                // message "m".
                JSONObject data = obj.getJSONObject("data");
                params.maintain = data.optInt("maintain") == 1;
                params.message = data.optString("message");
            }
        } catch (Exception e) {
            // Input that is not JSON, such as an empty string, also lands here, and the exception
            // message is passed on.
            code = -1;
            msg = e.getMessage();
        }
        // With no listener the reply is parsed and the result dropped.
        if (listener == null) return;
        if (code == 1000) {
            listener.loadSuccess(params);
        } else {
            listener.loadFailure(code, msg);
        }
    }

    @Override
    public void initOffline(LoginQueue.InitCallback callback) {
        LoginApi.init(new OfflineInitResponseListener(this, callback));
    }

    @Override
    public boolean isOfflineAvailable() {
        // True only if a non-empty init reply has been stored in preferences.
        return !StringUtils.isEmpty(PreferencesUtils.getOfflineLoginInit());
    }
}
