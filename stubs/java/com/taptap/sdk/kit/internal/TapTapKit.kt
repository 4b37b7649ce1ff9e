// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.kit.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

object TapTapKit {
    lateinit var context: Context
    lateinit var sdkOptions: TapTapSdkOptions
    var isRND: Boolean = false
}
