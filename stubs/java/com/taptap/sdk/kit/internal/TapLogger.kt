// Stand-in for the TapTap kit, which cannot be had here.
package com.taptap.sdk.kit.internal

import android.util.Log
import java.io.File

fun logInfo(message: String) {
    TapLogger.logi("TapSDK", message)
}

fun logError(message: String, error: Throwable) {
    TapLogger.loge("TapSDK", "$message: $error")
}

object TapLogger {
    fun logv(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    fun logd(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun logi(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun logw(tag: String, msg: String, saveToFile: Boolean) {
        Log.w(tag, msg)
    }

    fun loge(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}

object TapSdkFileLogger {
    @Synchronized
    fun writeLog(level: Int, codeLocation: String, tag: String, message: String) {
        File(TapTapKit.context.filesDir, "tap_sdk.log").appendText("$level [$codeLocation] $tag: $message\n")
    }
}
