/*
 * Logs a cloud-save init event through TapLogger under a fixed tag.
 */
package com.taptap.sdk.cloudsave.internal.track

import com.taptap.sdk.kit.internal.TapLogger

internal object CloudSaveTracker {

    private const val TAG = "CloudSaveTracker"

    fun trackInit() {
        TapLogger.logi(TAG, "track event: init")
    }
}
