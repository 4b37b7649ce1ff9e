// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.kit.internal.identifier

import android.content.Context
import java.util.UUID

/** A device id made once and kept in the app's preferences. */
object TapIdentifierUtil {
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("tap_identifier", Context.MODE_PRIVATE)
        return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("device_id", it).apply()
        }
    }
}
