/*
 * Builds a User from JSON and adds restriction details, which are read from the same JSON object
 * together with the given restriction type.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject

class RestrictedUser(json: JsonElement, restrictionType: RestrictionType) :
    User(json) {
    private val restrictionInfo: RestrictionInfo =
        RestrictionInfo.from(json.asJsonObject, restrictionType)

    /**
     * Serializes as the base User JSON, with the restriction fields written into that same object.
     */
    override fun toJson(): JsonObject = super.toJson().asJsonObject.apply { restrictionInfo.writeTo(this) }


    override fun toString(): String = "RestrictedUser(restrictionInfo=$restrictionInfo) ${super.toString()}"
}
