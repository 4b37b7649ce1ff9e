/* Stand-in for the common module of the game SDK, which cannot be had here. */
package com.m3839.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public final class SpanUtils {

    private SpanUtils() {
    }

    /** Colours the first occurrence of part inside text; with a listener, it is clickable too. */
    public static SpannableString getClickableSpannableString(String text, String part, int color,
                                                              final View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start < 0) return spannable;
        int end = start + part.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
