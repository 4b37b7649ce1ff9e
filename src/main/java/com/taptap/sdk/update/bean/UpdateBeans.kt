/*
 * Serializable update models. UpdateDownloadInfo's fields default to empty strings, so a decoded
 * object missing either key gets "" for it.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.Serializable

@Serializable
internal class ForceUpdateInfo

@Serializable
internal class UpdateFuncLink

@Serializable
internal data class UpdateDownloadInfo(
    var url: String = "",
    val versionName: String = "",
)
