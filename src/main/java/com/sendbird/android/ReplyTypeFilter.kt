/*
 * Maps reply filter choices to the string values they carry.
 */
package com.sendbird.android

internal enum class ReplyTypeFilter(val value: String) {
    NONE("none"),
    ALL("all"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel");

    companion object {
        @JvmStatic
        fun from(value: String): ReplyTypeFilter {
            // Matching is exact and falls back to NONE, so "All" or "" both give NONE.
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
