/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.m3839.sdk.common.R;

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
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
            onKeyCodeBackListener();
            return true;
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

    public final class PageBridge {

        @JavascriptInterface
        public void onLoginCallback(String respJson, int errCode, String errMsg) {
            activity.runOnUiThread(() -> AbstractWebDialog.this.onLoginCallback(respJson, errCode, errMsg));
        }

        @JavascriptInterface
        public void onLoginClose() {
            activity.runOnUiThread(AbstractWebDialog.this::onLoginClose);
        }
    }
}
