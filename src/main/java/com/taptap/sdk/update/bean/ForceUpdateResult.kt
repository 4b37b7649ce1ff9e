/*
 * Holds the forced-update response decoded by kotlinx.serialization, with a default for every
 * missing field. Call updateSessionId after decoding and before using updateUrl, updateUri or
 * download.url, so any {SID} placeholder they contain carries the current tracker session.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param forceUpdateInfo     强制更新信息
 * @param developerName  开发者名称
 * @param updateUri      进行更新操作链接
 * @param updateType     更新类型
 * @param links          链接信息
 *
 *
 * 强制更新bean类
 */
@Serializable
internal data class ForceUpdateResult(
    @SerialName("latest_info") val forceUpdateInfo: ForceUpdateInfo = ForceUpdateInfo(),
    @SerialName("app_id") val appId: Int = 0,
    @SerialName("update_uri") var updateUri: String = "",
    @SerialName("update_url") var updateUrl: String = "",
    @SerialName("developer_name") val developerName: String = "",
    val links: List<UpdateFuncLink> = ArrayList(),
    val download: UpdateDownloadInfo = UpdateDownloadInfo(),
    @SerialName("update_type") val updateType: Int = 0,
) {
    /**
     * Built once at construction, so later changes to download do not alter it.
     */
    val appInfo: String = "$developerName 版本号: ${download.versionName}"

    //添加sessionId
    fun updateSessionId() {
        val sessionId = UpdateTracker.sessionId
        // ignoreCase is true, so "{sid}" also matches, and every occurrence is replaced; after the
        // first call no placeholder remains, so a second call changes nothing.
        updateUrl = updateUrl.replace("{SID}", sessionId, true)
        updateUri = updateUri.replace("{SID}", sessionId, true)
        // This changes the nested download object in place rather than a copy.
        download.url = download.url.replace("{SID}", sessionId, true)
    }
}
