/*
 * Holds a poll's text and builds it from JSON that is either an object or a string holding a
 * serialized object. Parsing problems are logged, and any input without a readable text string
 * gives null.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import logging.SdkLogger

data class PollData internal constructor(val text: String?) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is PollData && text == other.text
    }

    /**
     * A null text hashes to 0.
     */
    override fun hashCode() = text.hashCode()

    override fun toString() = "PollData(text=$text)"

    internal companion object {
        fun fromJson(json: JsonElement?): PollData? {
            if (json == null) return null
            // A primitive holds the poll data as a serialized JSON object
            val obj = when (json) {
                is JsonPrimitive -> try {
                    // Both unparsable text and JSON that is not an object throw a RuntimeException
                    // here, so either case logs and returns null.
                    JsonParser().parse(json.asString).asJsonObject
                } catch (e: RuntimeException) {
                    SdkLogger.logException(e)
                    return null
                }
                is JsonObject -> json.asJsonObject
                else -> return null
            }

            var text: String? = null
            if (obj.has("text")) {
                try {
                    // A JsonNull text value matches no branch, so text stays null.
                    when (obj.get("text")) {
                        is JsonPrimitive -> text = try {
                            obj.get("text").asString
                        } catch (e: Exception) {
                            null
                        }
                        is JsonObject, is JsonArray -> text = obj.get("text") as String
                    }
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                }
            }
            // A number primitive such as {"text": 5} still counts, because asString gives "5". A
            // missing or unreadable text gives null instead of an empty PollData.
            return if (text != null) PollData(text) else null
        }
    }
}
