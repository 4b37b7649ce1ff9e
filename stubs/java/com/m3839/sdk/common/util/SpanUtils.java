/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public final class SpanUtils {

    private SpanUtils() {
    }

    public static SpannableString getClickableSpannableString(String text, String part, int color,
                                                              View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
