/*
 * A tip dialog with its own layout that adds an optional rich-text body and a description line
 * under it. Both values come from the chainable setters, and initUI reads them only once, so
 * setting them after the views are built does not change what is shown.
 */
package com.m3839.sdk.login;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

public final class AgeTipDialog extends TipDialog {

    public SpannableString contentSpannable; // 正文，支持富文本样式
    public String descContent; // 描述体文案
    public LineSpaceExtraTextView descText; // 描述体

    // 设置描述体文案默认值
    public final AgeTipDialog setDescDefault() {
        this.descContent = "获取你的年龄段信息用于防沉迷校验";
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.hykb_user_ext_dialog_tip;
    }

    @Override
    public final void initUI() {
        super.initUI();
        descText = (LineSpaceExtraTextView) findViewById(R.id.desc_txt);
        // An empty or null spannable leaves whatever text the base dialog put in contentTxt.
        if (!TextUtils.isEmpty(contentSpannable)) {
            contentTxt.setText(contentSpannable);
        }
        // With no description text the view is taken out of the layout with GONE, not just hidden.
        if (TextUtils.isEmpty(descContent)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(descContent);
        }
    }

    // 设置正文，支持富文本样式
    public final AgeTipDialog setContentSpannable(SpannableString contentSpannable) {
        this.contentSpannable = contentSpannable;
        return this;
    }
}
