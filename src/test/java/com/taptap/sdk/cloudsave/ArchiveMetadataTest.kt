package com.taptap.sdk.cloudsave

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ArchiveMetadataTest {

    @Test
    fun builderDefaultsReuseAndSerializedForm() {
        assertEquals(ArchiveMetadata(), ArchiveMetadata.Builder().build())
        assertEquals(-1, ArchiveMetadata().playtime)

        val builder = ArchiveMetadata.Builder().setName("save 1").setSummary("level 3").setExtra("{}").setPlaytime(90)
        val first = builder.build()
        val second = builder.setName("save 2").build()
        assertEquals("save 1", first.name)
        assertEquals(ArchiveMetadata("save 2", "level 3", "{}", 90), second)

        val json = Json.encodeToString(ArchiveMetadata.serializer(), first)
        assertEquals("""{"name":"save 1","summary":"level 3","extra":"{}","playtime":90}""", json)
        assertEquals(first, Json.decodeFromString(ArchiveMetadata.serializer(), json))
        assertEquals(ArchiveMetadata(name = "n"), Json.decodeFromString(ArchiveMetadata.serializer(), """{"name":"n"}"""))
    }
}
