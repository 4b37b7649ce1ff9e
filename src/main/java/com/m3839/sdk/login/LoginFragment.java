/*
 * Headless fragment that opens the client app's login screen as soon as it is created. The reply
 * comes back through onActivityResult to LoginManager's presenter. If no activity handles the
 * login intent, it tells its listener that the login was cancelled.
 */
package com.m3839.sdk.login;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.m3839.sdk.common.util.AppUtils;

public final class LoginFragment extends Fragment {

    /**
     * Request code passed to startActivityForResult, so the presenter can tell this reply apart
     * from others.
     */
    public static final int REQUEST_CODE_LOGIN = 1001;

    public LoginFragmentListener listener;

    public void setListener(LoginFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login starts in onCreate, so the listener must be set before the fragment is created for
        // a missing client to be reported.
        startLogin();
    }

    public void startLogin() {
        // The intent names both the action and the package, so only the client app can answer it.
        Intent intent = new Intent(AppUtils.HYKB_LOGIN_ACTION).setPackage(AppUtils.HYKB_PACKAGE);
        try {
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code; the presenter receives the code
        // and does the checking.
        LoginManager.getInstance().loginPresenter.checkLoginActivityResult(requestCode, resultCode, data);
    }

    public interface LoginFragmentListener {
        void onCancel();
    }
}
