// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.initializer.api.option

import java.util.Locale

class TapTapSdkOptions(
    val clientId: String = "",
    val clientToken: String = "",
    val enableLog: Boolean = false,
    val preferredLanguage: Locale = Locale.getDefault(),
)
