/*
 * Runs cloud save startup during SDK initialization. It stores the options, tracks the init, loads
 * the native library, passes a JSON config to the native initializer and then calls
 * TapCloudSaveInternal.onInit. The config carries region, logging flags, a cache data directory,
 * client credentials, user agent, language, device id and the current account's token when one
 * exists. A failed library load is only logged, so the native initialize call is still attempted.
 */
package com.taptap.sdk.cloudsave.internal

import android.content.Context
import com.taptap.sdk.cloudsave.internal.track.CloudSaveTracker
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.PlatformXUA
import com.taptap.sdk.kit.internal.logError
import com.taptap.sdk.kit.internal.logInfo
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import com.taptap.sdk.startup.task.InitializeTask
import java.io.File

internal class TapCloudSaveInitTask : InitializeTask {
    private var sdkOptions: TapTapSdkOptions? = null

    private val loginService: LoginService? by ServiceManagerComponent.injectOrNull()

    override fun execute(context: Context, sdkOptions: TapTapSdkOptions) {
        // This has to be stored first, because initCloudSave and buildSafeJsonConfig both read
        // enableLog from it.
        this.sdkOptions = sdkOptions
        CloudSaveTracker.trackInit()
        loadNativeLibrary()
        initCloudSave()
        TapCloudSaveInternal.onInit()
    }

    private fun initCloudSave() {
        val initJson = buildSafeJsonConfig()
        val isDebug = sdkOptions?.enableLog ?: false
        val logToConsole = if (isDebug) 1 else 0
        TapCloudSaveRemote.setLogLevel(3, logToConsole)
        val result = TapCloudSaveRemote.initialize(initJson)
        // Only a negative result counts as failure and reports error 300002. The result is logged
        // in every case, and onInit still runs afterwards.
        if (result < 0) {
            TapCloudSaveInternal.notifyResult(errorCode = 300002)
        }
        logInfo("cloud save init result: $result")
    }

    private fun loadNativeLibrary() {
        try {
            System.loadLibrary("cloudsave_sdk")
        } catch (error: Throwable) {
            logError("loadNativeLibrary error", error)
        }
    }

    // 构建安全的JSON配置，避免特殊字符导致的解析错误
    private fun buildSafeJsonConfig(): String {
        // 使用标准文件路径，不假设外部存储的存在
        val cacheDir = TapTapKit.context.cacheDir
        val dataDir = File(cacheDir, "cloudsave").absolutePath
        // Backslashes in the path become forward slashes before the JSON escaping is applied.
        val safePath = dataDir.replace("\\", "/")
        val keyId = loginService?.getCurrentTapAccount()?.sdkToken?.kid
        val macKey = loginService?.getCurrentTapAccount()?.sdkToken?.macKey
        val region = if (TapTapKit.isRND) 2 else 0
        val isDebug = sdkOptions?.enableLog ?: false
        // If there is no login service, account or token, kid and key are written as bare JSON
        // null instead of quoted strings. device_id is the only string inserted without
        // escapeJsonString.
        return """
        {
            "region": $region,
            "log_to_console": ${if (isDebug) 1 else 0},
            "log_level": 3,
            "data_dir": "${safePath.escapeJsonString()}",
            "client_id": "${TapTapKit.sdkOptions.clientId.escapeJsonString()}",
            "client_token": "${TapTapKit.sdkOptions.clientToken.escapeJsonString()}",
            "ua": "${PlatformXUA.getTrackUA().escapeJsonString()}",
            "lang": "${TapTapKit.sdkOptions.preferredLanguage.language.escapeJsonString()}",
            "platform": "Android",
            "device_id": "${TapIdentifierUtil.getDeviceId(TapTapKit.context)}",
            "sdk_artifact": "Android",
            "sdk_module_ver": "${"4.10.3".escapeJsonString()}",
            "sdk_token": {
                "kid": ${keyId?.let { "\"${it.escapeJsonString()}\"" } ?: "null"},
                "key": ${macKey?.let { "\"${it.escapeJsonString()}\"" } ?: "null"}
            }
        }
        """.trimIndent()
    }

    /**
     * 转义JSON字符串中的特殊字符
     */
    private fun String.escapeJsonString(): String {
        // Backslashes must be escaped first so the ones added by later replacements aren't
        // doubled. For example, a"b becomes a\"b, but with the order reversed it would become
        // a\\"b and end the string early.
        return replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
            .replace("\b", "\\b")
            .replace("\u000C", "\\f") // form feed
    }
}
