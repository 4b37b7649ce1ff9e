package com.taptap.sdk.cloudsave.internal.track

import com.taptap.sdk.kit.internal.TapLogger

/**
 * Records the cloud-save module's events through the kit's logger.
 */
internal object CloudSaveTracker {

    private const val TAG = "CloudSaveTracker"

    fun trackInit() {
        TapLogger.logi(TAG, "track event: init")
    }
}
