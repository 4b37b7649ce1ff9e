/*
 * Holds a save archive's name, summary, custom extra string and playtime as a serializable value,
 * and a mutable Builder whose chained setters fill fields that build() copies into a new instance.
 * The class and the builder both default to empty strings and playtime -1, so an unset field gives
 * the same result either way.
 */
package com.taptap.sdk.cloudsave

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveMetadata(
    val name: String = "",
    val summary: String = "",
    val extra: String = "",
    val playtime: Int = -1
){

    class Builder {
        private var archiveName = ""
        private var archiveSummary = ""
        private var archiveExtra: String = ""
        private var archivePlaytime: Int = -1

        /**
         * 此字段用于定义一个易读的、有意义的字符串，作为游戏档案的名称。
         * @param name 存档名称
         * @return Builder
         */
        fun setName(name: String): Builder {
            this.archiveName = name
            return this
        }

        /**
         * 此字段用于定义一个字符串，该字符串总结该档案的内容。
         * @param summary 存档摘要
         * @return Builder
         */
        fun setSummary(summary: String): Builder {
            this.archiveSummary = summary
            return this
        }

        /**
         * 此字段用于存储自定义的档案元信息。
         */
        fun setExtra(extra: String): Builder {
            this.archiveExtra = extra
            return this
        }

        /**
         * 此字段用于定义游戏的游玩时长。
         * @param playtime 游玩时长
         * @return Builder
         */
        fun setPlaytime(playtime: Int): Builder {
            this.archivePlaytime = playtime
            return this
        }

        /**
         * Each call creates a new instance from the builder's current fields, so the same builder
         * can be changed and built again without affecting earlier results.
         */
        fun build(): ArchiveMetadata {
            return ArchiveMetadata(this.archiveName, this.archiveSummary, this.archiveExtra, this.archivePlaytime)
        }
    }
}
