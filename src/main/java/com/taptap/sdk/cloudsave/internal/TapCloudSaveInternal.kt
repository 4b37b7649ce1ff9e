/*
 * Shared cloud-save state. isInitialized can only go from false to true, through onInit.
 * notifyResult passes errors to resultCallback when one is set, and drops them otherwise. The flag
 * is volatile, so a read on another thread sees a completed onInit.
 */
package com.taptap.sdk.cloudsave.internal

object TapCloudSaveInternal {

    @Volatile
    var isInitialized: Boolean = false
        private set

    var resultCallback: ((errorCode: Int, message: String?) -> Unit)? = null

    fun onInit() {
        isInitialized = true
    }

    fun notifyResult(errorCode: Int, message: String? = null) {
        resultCallback?.invoke(errorCode, message)
    }
}
