package com.taptap.sdk.update.internal

import java.util.UUID

/**
 * The update module's tracking state: one session id per run.
 */
internal object UpdateTracker {

    val sessionId: String = UUID.randomUUID().toString()
}
