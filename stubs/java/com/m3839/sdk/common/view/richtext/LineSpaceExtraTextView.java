/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
