package com.taptap.sdk.cloudsave.internal

/**
 * The module's state: ready once init has run; results go to the callback that the game registered.
 */
object TapCloudSaveInternal {

    @Volatile
    var isInitialized: Boolean = false
        private set

    /** Registered by the game: receives the error code and an optional message. */
    var resultCallback: ((errorCode: Int, message: String?) -> Unit)? = null

    fun onInit() {
        isInitialized = true
    }

    fun notifyResult(errorCode: Int, message: String? = null) {
        resultCallback?.invoke(errorCode, message)
    }
}
