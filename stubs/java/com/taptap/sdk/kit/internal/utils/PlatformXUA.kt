// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.kit.internal.utils

import android.os.Build

object PlatformXUA {
    fun getTrackUA(): String =
        "V=1&PN=TapSDK&OS=Android&OSV=${Build.VERSION.RELEASE}&DEB=${Build.MANUFACTURER}&DEM=${Build.MODEL}"
}
