/*
 * Robolectric tests for the cloud-save init task and its remote logging. start() fills the
 * TapTapKit globals, the result callback and a LoginService that returns the given account, runs
 * the task, then calls its private buildSafeJsonConfig and parses the JSON into a map from key to
 * the value's JSON text. The first two tests check the data folder, the init flag, the reported
 * codes and the config, with and without an account. The third drives TapCloudSaveRemote.log
 * directly and reads both Logcat and the file log.
 */
package com.taptap.sdk.cloudsave.internal

import android.util.Log
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.api.AccessToken
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.login.api.TapTapAccount
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    /**
     * The quoted client token lets the config test check JSON escaping, and Locale.CHINA is
     * expected to come out as lang "zh".
     */
    private val options = TapTapSdkOptions("client-1", "token \"x\"", true, Locale.CHINA)
    /**
     * Collects the codes passed to the result callback; an empty list means that no error was
     * reported.
     */
    private val results = mutableListOf<Int>()
    /**
     * The config's data_dir is expected to point here, and the failure test puts a plain file at
     * this path.
     */
    private val dataDir = File(context.cacheDir, "cloudsave")
    private val task = TapCloudSaveInitTask()

    private fun start(account: TapTapAccount?): Map<String, String> {
        TapTapKit.context = context
        TapTapKit.sdkOptions = options
        // isRND follows the account, so the two tests that call start() differ in both, and they
        // expect region 2 and region 0 respectively.
        TapTapKit.isRND = account != null
        TapCloudSaveInternal.resultCallback = { code, _ -> results.add(code) }
        ServiceManagerComponent.register(LoginService::class.java, object : LoginService {
            override fun getCurrentTapAccount() = account
        })
        task.execute(context, options)
        // getDeclaredMethod finds only methods declared on the class itself, and isAccessible lets
        // a private one be invoked.
        val config = task.javaClass.getDeclaredMethod("buildSafeJsonConfig").apply { isAccessible = true }.invoke(task)
        // toString gives each value's JSON text: strings keep their quotes and escapes ("zh" stays
        // quoted), numbers such as 2 get no quotes, and objects come back as compact JSON.
        return Json.parseToJsonElement(config as String).jsonObject.mapValues { it.value.toString() }
    }

    private fun fileLog() = File(context.filesDir, "tap_sdk.log").readText()

    @Test
    fun initTaskStartsNativeEngine() {
        val config = start(TapTapAccount(AccessToken("kid-1", "mac-1")))
        assertTrue(dataDir.isDirectory && TapCloudSaveInternal.isInitialized && results.isEmpty())
        assertTrue(fileLog().contains("CloudSave: initialized, data_dir=$dataDir")) // the engine logs back
        assertEquals("track event: init", ShadowLog.getLogsForTag("CloudSaveTracker").single().msg)
        assertEquals(listOf("2", "1", "\"$dataDir\"", "\"token \\\"x\\\"\"", "\"zh\"", """{"kid":"kid-1","key":"mac-1"}"""),
            listOf("region", "log_to_console", "data_dir", "client_token", "lang", "sdk_token").map { config[it] })
    }

    @Test
    fun engineFailureIsReportedAndInitStillRuns() {
        // A regular file at the data folder's path blocks the directory, and the test expects this
        // failure to be reported as 300002.
        dataDir.writeText("a file where the data folder goes")
        val config = start(null)
        // With no account, sdk_token still carries both keys, each set to null.
        assertEquals("0 {\"kid\":null,\"key\":null}", "${config["region"]} ${config["sdk_token"]}")
        assertEquals(listOf(300002), results)
        assertTrue(TapCloudSaveInternal.isInitialized)
    }

    @Test
    fun remoteLogRoutesLevelsToLoggerAndFile() {
        TapTapKit.context = context
        for (level in 0..5) TapCloudSaveRemote.log(level, "x.c:$level", "Route", "message $level")
        // The Logcat tag is the tag passed in with "TapSDK-" put in front.
        val logs = ShadowLog.getLogsForTag("TapSDK-Route")
        assertEquals(listOf(Log.ERROR, Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), logs.map { it.type })
        // Logcat keeps only "[location] message", without the level or the tag.
        assertEquals("[x.c:2] message 2", logs[2].msg)
        // Each file line is "level [location] tag: message". dropLast removes the empty string
        // that lines() yields after the trailing newline. The match requires the file to hold
        // nothing else when the test begins.
        assertEquals((0..5).map { "$it [x.c:$it] Route: message $it" }, fileLog().lines().dropLast(1))
    }
}
