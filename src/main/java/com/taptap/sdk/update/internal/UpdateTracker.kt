/*
 * sessionId is a random UUID string, created once when the object is first used and kept for the
 * life of the process.
 */
package com.taptap.sdk.update.internal

import java.util.UUID

internal object UpdateTracker {

    val sessionId: String = UUID.randomUUID().toString()
}
