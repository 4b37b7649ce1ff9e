/*
 * Tests two serializable beans: ArchiveMetadata's builder, its defaults and its JSON form, and
 * ForceUpdateResult's decoding from snake_case keys, its appInfo text and the session id filled
 * into its links.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.cloudsave.ArchiveMetadata
import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DataBeansTest {

    @Test
    fun archiveMetadataBuilderAndSerializedForm() {
        // A builder with no setters called yields playtime -1, with the other fields at their
        // constructor defaults.
        assertEquals(ArchiveMetadata(playtime = -1), ArchiveMetadata.Builder().build())
        val builder = ArchiveMetadata.Builder().setName("save 1").setSummary("level 3").setExtra("{}").setPlaytime(90)
        val first = builder.build()
        // The builder is reused after build(). The later encoding of first still shows "save 1",
        // so setName here does not change an object that was already built.
        assertEquals(ArchiveMetadata("save 2", "level 3", "{}", 90), builder.setName("save 2").build())
        val json = Json.encodeToString(ArchiveMetadata.serializer(), first)
        // Keys come out in declaration order: name, summary, extra, playtime.
        assertEquals("""{"name":"save 1","summary":"level 3","extra":"{}","playtime":90}""", json)
        // On decode, keys missing from the JSON fall back to the constructor defaults.
        assertEquals(ArchiveMetadata(name = "n"), Json.decodeFromString(ArchiveMetadata.serializer(), """{"name":"n"}"""))
    }

    @Test
    fun forceUpdateDecodesReplyAndFillsSessionId() {
        val result = Json.decodeFromString(ForceUpdateResult.serializer(), """{"latest_info":{},"app_id":7,
            "update_uri":"tap://u?sid={SID}","update_url":"https://u/{sid}/{Sid}","developer_name":"Dev","links":[{}],
            "download":{"url":"https://d/a.apk?s={SID}","versionName":"2.0"},"update_type":1}""")
        // links holds one entry, decoded from the single empty object.
        assertEquals(listOf(7, 1, 1), listOf(result.appId, result.updateType, result.links.size))
        assertEquals("Dev 版本号: 2.0", result.appInfo)
        // A default result has an empty developer name and an empty version name, which leaves
        // only the label and its spaces.
        assertEquals(" 版本号: ", ForceUpdateResult().appInfo)
        // Replaces {SID}, {sid} and {Sid} alike with UpdateTracker.sessionId in the uri, the url
        // and the download url.
        result.updateSessionId()
        val sid = UpdateTracker.sessionId
        assertEquals(listOf("tap://u?sid=$sid", "https://u/$sid/$sid", "https://d/a.apk?s=$sid"),
            listOf(result.updateUri, result.updateUrl, result.download.url))
    }
}
