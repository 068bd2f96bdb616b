/*
 * Names the super-channel filter choices, each with its string value.
 */
package com.sendbird.android

internal enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    NONSUPER_CHANNEL_ONLY("nonsuper")
}
