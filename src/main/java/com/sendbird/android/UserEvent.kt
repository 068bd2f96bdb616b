/*
 * Reads a user event JSON object, taking its category from the integer "cat" field and its payload
 * from the "data" object.
 */
package com.sendbird.android

import androidx.compose.ui.platform.e2_2
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Wraps a user event payload and its category.
 */
class UserEvent(json: JsonElement) {
    private val obj: JsonObject = json.asJsonObject

    /**
     * A missing "cat" field is passed to UserEventCategory.from as 0.
     */
    val category: UserEventCategory =
        UserEventCategory.from(if (obj.has("cat")) obj.get("cat").asInt else 0)

    /**
     * Read from the object on each access, and null when the object has no "data" key.
     */
    val data: JsonElement?
        get() = if (obj.has("data")) obj.get("data").asJsonObject else null

    /**
     * Two events are equal when their categories match, and the data payload is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UserEvent) {
            return false
        }
        return category == other.category
    }

    override fun hashCode(): Int = e2_2.b(category)

    override fun toString(): String {
        return "UserEvent{" +
            "obj=" + obj +
            ", category=" + category +
            '}'
    }
}
