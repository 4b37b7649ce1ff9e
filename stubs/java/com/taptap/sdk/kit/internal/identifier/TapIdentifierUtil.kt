// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.kit.internal.identifier

import android.content.Context
import android.provider.Settings

object TapIdentifierUtil {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
