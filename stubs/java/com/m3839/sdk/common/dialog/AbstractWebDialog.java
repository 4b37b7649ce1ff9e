/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.m3839.sdk.common.R;

/** A dialog whose WebView shows getUrl(); the page reports through the "hykbLogin" interface. */
public abstract class AbstractWebDialog {

    public static final String JS_INTERFACE = "hykbLogin";

    public Activity activity;
    public Dialog dialog;
    public WebView webView;

    public abstract String getUrl();

    public void show(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.hykb_common_dialog_abstract_web);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
                onKeyCodeBackListener();
                return true;
            }
        });
        webView = (WebView) dialog.findViewById(R.id.common_dialog_web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PageBridge(), JS_INTERFACE);
        webView.loadUrl(getUrl());
        dialog.show();
    }

    public void onLoginCallback(String respJson, int errCode, String errMsg) {
    }

    public void onLoginClose() {
    }

    public void onKeyCodeBackListener() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Called by the page on its own thread; each report is run on the UI thread. */
    public final class PageBridge {

        @JavascriptInterface
        public void onLoginCallback(final String respJson, final int errCode, final String errMsg) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AbstractWebDialog.this.onLoginCallback(respJson, errCode, errMsg);
                }
            });
        }

        @JavascriptInterface
        public void onLoginClose() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AbstractWebDialog.this.onLoginClose();
                }
            });
        }
    }
}
