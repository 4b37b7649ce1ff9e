/*
 * Network error notice: the status code is formatted into the content text; the title and button
 * come from string resources.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.dialog.TipDialog;

public final class NetworkBadDialog extends TipDialog {

    public final void show(Activity activity, int statusCode) {
        setTitle(activity.getString(R.string.hykb_common_network_bad))
                .setContent(activity.getString(R.string.hykb_common_network_bad_content, statusCode))
                .setConfirm(activity.getString(R.string.hykb_common_login_exit_game))
                .show(activity);
    }
}
