/*
 * Maintenance notice with a fixed title and the server's message. Its single button dismisses the
 * dialog, then calls the callback if one is set.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;

public final class MaintenanceDialog extends TipDialog {

    /**
     * Must be assigned before the button is clicked; if it is still null, the click only closes
     * the dialog.
     */
    public Callback callback;

    public final void show(Activity activity, String message) {
        setTitle("维护公告")
                .setContent(message)
                .setConfirm(activity.getString(R.string.hykb_common_exit))
                .setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so the callback may
                        // show another dialog.
                        dismiss();
                        if (callback != null) {
                            callback.onMaintenance();
                        }
                    }
                })
                .show(activity);
    }

    public interface Callback {
        void onMaintenance();
    }
}
