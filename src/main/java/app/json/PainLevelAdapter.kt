/*
 * A Moshi adapter pair that flattens a PainLevel and its colour pair into one JSON object and
 * rebuilds it from such a map.
 */
package app.json

import app.exercise4.PainColorPair
import app.exercise4.PainLevel
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Stores a PainLevel as a flat JSON object (PainLevelStore keeps the last list from the API).
 */
class PainLevelAdapter {
    @ToJson
    fun toJson(level: PainLevel): Map<String, Any> = mapOf(
        "title" to level.title,
        "description" to level.description,
        "value" to level.value,
        "color_enabled" to level.color.enabled,
        "color_disabled" to level.color.disabled,
    )

    /**
     * Moshi reads JSON numbers in a map as Double, hence the Number casts and toInt. A missing or
     * null description becomes "", but a missing title, value or colour makes a cast throw.
     */
    @FromJson
    fun fromJson(json: Map<String, Any?>): PainLevel = PainLevel(
        title = json["title"] as String,
        description = json["description"] as String? ?: "",
        value = (json["value"] as Number).toInt(),
        color = PainColorPair((json["color_enabled"] as Number).toInt(), (json["color_disabled"] as Number).toInt()),
    )
}
