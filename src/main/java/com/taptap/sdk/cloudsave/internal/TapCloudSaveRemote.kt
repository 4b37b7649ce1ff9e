/*
 * Declares the JNI entry points of the native cloudsave library, loaded elsewhere by
 * System.loadLibrary. It also has a Kotlin log method that sends each record both to the SDK
 * logger and to the file log.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapSdkFileLogger

object TapCloudSaveRemote {

    external fun setLogLevel(logLevel: Int, logToConsole: Int)

    fun log(logLevel: Int, codeLocation: String, tag: String, message: String) {
        val logTag = "TapSDK-$tag"
        val logMessage = "[$codeLocation] $message"
        // Levels 1 to 4 map to verbose, debug, info and warn. Any other value, including 0 or
        // anything above 4, is logged as an error.
        when (logLevel) {
            1 -> TapLogger.logv(logTag, logMessage)
            2 -> TapLogger.logd(logTag, logMessage)
            3 -> TapLogger.logi(logTag, logMessage)
            4 -> TapLogger.logw(logTag, logMessage, false)
            else -> TapLogger.loge(logTag, logMessage)
        }
        // The file log receives the raw tag and message, not the prefixed forms used for the
        // console output.
        TapSdkFileLogger.writeLog(logLevel, codeLocation, tag, message)
    }

    external fun initialize(config: String): Int

    external fun updateSdkToken(accessToken: String): Int

    external fun listSaves(): String

    external fun createSave(metaData: String, saveData: ByteArray?, coverData: ByteArray?): String

    external fun updateSave(saveUUID: String, metaData: String, saveData: ByteArray?, coverData: ByteArray?): String

    external fun readSave(saveUUID: String, saveFileID: String): ByteArray?

    external fun deleteSave(saveUUID: String): String

    external fun readCover(saveUUID: String, saveFileID: String): ByteArray?

    external fun version(): Int
}
