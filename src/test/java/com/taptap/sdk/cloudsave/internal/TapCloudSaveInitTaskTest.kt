package com.taptap.sdk.cloudsave.internal

import android.util.Log
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.api.AccessToken
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.login.api.TapTapAccount
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TapCloudSaveInitTaskTest {

    private val context = RuntimeEnvironment.getApplication()
    private val options = TapTapSdkOptions("client-1", "token \"x\"", true, Locale.CHINA)
    private val results = mutableListOf<Int>()

    @Before
    fun startKit() {
        TapTapKit.context = context
        TapTapKit.sdkOptions = options
        TapTapKit.isRND = true
        TapCloudSaveInternal.resultCallback = { code, _ -> results.add(code) }
        ServiceManagerComponent.register(LoginService::class.java, object : LoginService {
            override fun getCurrentTapAccount() = TapTapAccount(AccessToken("kid-1", "mac-1"))
        })
    }

    private fun config(task: TapCloudSaveInitTask): JsonObject {
        val build = TapCloudSaveInitTask::class.java.getDeclaredMethod("buildSafeJsonConfig")
        build.isAccessible = true
        return Json.parseToJsonElement(build.invoke(task) as String).jsonObject
    }

    private fun fileLog() = File(context.filesDir, "tap_sdk.log").readText()

    @Test
    fun initTaskStartsNativeEngine() {
        val task = TapCloudSaveInitTask()
        task.execute(context, options)

        val dataDir = File(context.cacheDir, "cloudsave")
        assertTrue(dataDir.isDirectory)
        assertTrue(TapCloudSaveInternal.isInitialized)
        assertEquals(emptyList<Int>(), results)
        val engineLog = ShadowLog.getLogsForTag("TapSDK-CloudSave").single()
        assertEquals(Log.INFO, engineLog.type)
        assertTrue(engineLog.msg.endsWith("initialized, data_dir=${dataDir.absolutePath}"))
        assertTrue(fileLog().contains("CloudSave: initialized"))
        assertEquals("track event: init", ShadowLog.getLogsForTag("CloudSaveTracker").single().msg)

        val json = config(task)
        assertEquals(2, json["region"]!!.jsonPrimitive.content.toInt())
        assertEquals("1", json["log_to_console"]!!.jsonPrimitive.content)
        assertEquals(dataDir.absolutePath, json["data_dir"]!!.jsonPrimitive.content)
        assertEquals("token \"x\"", json["client_token"]!!.jsonPrimitive.content)
        assertEquals("zh", json["lang"]!!.jsonPrimitive.content)
        assertEquals(mapOf("kid" to "kid-1", "key" to "mac-1"),
            json["sdk_token"]!!.jsonObject.mapValues { it.value.jsonPrimitive.content })

        TapTapKit.isRND = false
        ServiceManagerComponent.register(LoginService::class.java, null)
        val anonymous = config(task)
        assertEquals("0", anonymous["region"]!!.jsonPrimitive.content)
        assertEquals(JsonNull, anonymous["sdk_token"]!!.jsonObject["kid"])
        assertEquals(JsonNull, anonymous["sdk_token"]!!.jsonObject["key"])
    }

    @Test
    fun engineFailureIsReportedAndInitStillRuns() {
        File(context.cacheDir, "cloudsave").writeText("a file where the data folder goes")
        TapCloudSaveInitTask().execute(context, options)
        assertEquals(listOf(300002), results)
        assertTrue(TapCloudSaveInternal.isInitialized)
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("TapSDK-CloudSave").single().type)
    }

    @Test
    fun remoteLogRoutesLevelsToLoggerAndFile() {
        for (level in 0..5) TapCloudSaveRemote.log(level, "x.c:$level", "Route", "message $level")
        val types = ShadowLog.getLogsForTag("TapSDK-Route").map { it.type }
        assertEquals(listOf(Log.ERROR, Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), types)
        assertEquals("[x.c:2] message 2", ShadowLog.getLogsForTag("TapSDK-Route")[2].msg)
        assertEquals((0..5).map { "$it [x.c:$it] Route: message $it" }, fileLog().lines().dropLast(1))
    }
}
