package com.taptap.sdk.update.bean

import kotlinx.serialization.Serializable

/** 强制更新信息 */
@Serializable
internal class ForceUpdateInfo

/** 链接信息 */
@Serializable
internal class UpdateFuncLink

/** 下载信息 */
@Serializable
internal data class UpdateDownloadInfo(
    var url: String = "",
    val versionName: String = "",
)
