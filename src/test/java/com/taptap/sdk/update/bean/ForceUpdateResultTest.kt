package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ForceUpdateResultTest {

    @Test
    fun decodesReplyAndFillsSessionId() {
        val reply = """{"latest_info":{},"app_id":7,"update_uri":"tap://update?sid={SID}",
            "update_url":"https://u.example/{sid}/{Sid}","developer_name":"Dev","links":[{}],
            "download":{"url":"https://d.example/a.apk?s={SID}","versionName":"2.0"},"update_type":1}"""
        val result = Json.decodeFromString(ForceUpdateResult.serializer(), reply)
        assertEquals(7, result.appId)
        assertEquals(1, result.updateType)
        assertEquals(1, result.links.size)
        assertEquals("Dev 版本号: 2.0", result.appInfo)
        assertEquals(" 版本号: ", ForceUpdateResult().appInfo)

        result.updateSessionId()
        val sid = UpdateTracker.sessionId
        assertEquals("tap://update?sid=$sid", result.updateUri)
        assertEquals("https://u.example/$sid/$sid", result.updateUrl)
        assertEquals("https://d.example/a.apk?s=$sid", result.download.url)
    }
}
