/*
 * Lists restriction kinds with their string values and looks them up by value.
 */
package com.sendbird.android

enum class RestrictionType(
    val value: String
) {
    MUTED("muted"),
    BANNED("banned");

    companion object {
        @JvmStatic
        fun from(value: String): RestrictionType? {
            return fromValue(value)
        }

        fun fromValue(value: String): RestrictionType? {
            // Unlike a defaulting lookup, an unmatched string such as "Muted" gives null.
            return values().firstOrNull { it.value == value }
        }
    }
}
