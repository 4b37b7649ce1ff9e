/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

public class TipDialog {

    public String TAG = getClass().getSimpleName();
    public Activity activity;
    public Dialog dialog;
    public TextView contentTxt;

    private String title;
    private String content;
    private String tip;
    private String confirm;
    private String cancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public TipDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public TipDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public TipDialog setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public TipDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    public void show(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(getLayoutId());
        initUI();
        dialog.show();
    }

    public void initUI() {
        bind(R.id.title_txt, title, null);
        contentTxt = bind(R.id.content_txt, content, null);
        bind(R.id.tip_txt, tip, null);
        bind(R.id.cancel_txt, cancel, cancelListener);
        bind(R.id.confirm_txt, confirm, confirmListener);
    }

    private TextView bind(int id, String text, View.OnClickListener listener) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(listener);
        return view;
    }

    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
