/*
 * Models a poll and its optional details, and converts between server JSON and Poll objects.
 * Poll.fromJson reads id and title, then passes the same JSON object to Details.fromJson, and
 * upserts the result into PollManager when local caching is on. Details are built only when at
 * least one detail key is present. Most missing or unreadable fields fall back to fixed defaults
 * through the two private getAsOrNull helpers at the end. toJson writes the same keys that
 * Details.fromJson reads.
 */
package com.sendbird.android

import androidx.fragment.app.r_2
import logging.Logger2
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

/**
 * A poll with its id, title and optional details.
 */
class Poll(
    @get:JvmName("getId") val id: Long,
    @get:JvmName("getTitle") val title: String,
    @get:JvmName("getDetails") val details: Details?
) {

    internal class PollCreator : r_2()

    /**
     * Details of a poll.
     */
    class Details internal constructor(
        @get:JvmName("getData") val data: PollData?,
        @get:JvmName("getVoterCount") val voterCount: Long,
        @get:JvmName("getOptions") val options: List<PollOption>,
        @get:JvmName("getCreatedBy") val createdBy: String,
        @get:JvmName("isAnonymous") val anonymous: Boolean,
        @get:JvmName("isUserSuggestionAllowed") val allowUserSuggestion: Boolean,
        @get:JvmName("isMultipleVotesAllowed") val allowMultipleVotes: Boolean,
        @get:JvmName("getCreatedAt") val createdAt: Long,
        @get:JvmName("getUpdatedAt") val updatedAt: Long,
        @get:JvmName("getCloseAt") val closeAt: Long,
        @get:JvmName("getStatus") val status: Status,
        @get:JvmName("getVotedOptionIds") val votedOptionIds: List<Long>?
    ) {
        companion object {
            /**
             * Useful constant for empty poll details.
             */
            @JvmField
            val EMPTY: Details? = null

            /**
             * The twelve keys that Details.fromJson looks for. They sit at the top level of the
             * poll object, beside id and title, not in a nested object.
             */
            private val KEYS = setOf(
                "data",
                "voter_count",
                "options",
                "created_by",
                "is_anonymous",
                "allow_user_suggestion",
                "allow_multiple_votes",
                "created_at",
                "updated_at",
                "close_at",
                "status",
                "voted_option_ids"
            )

            /**
             * Keys that appear in detail JSON data
             */
            @JvmStatic
            @JvmName("getKeys")
            fun getKeys(): Set<String> {
                return KEYS
            }

            @JvmStatic
            internal fun fromJson(json: JsonObject): Details? {
                // If none of KEYS is present, the poll has no details and null is returned, so
                // {"id":7,"title":"Lunch"} gives Poll(7, "Lunch", null). One present key is enough
                // to build Details. Each absent field then takes its default: -1 for the count and
                // timestamps, Long.MIN_VALUE for close_at, false for flags, REMOVED for status and
                // null for voted_option_ids. Entries of voted_option_ids that can't be read as
                // Long are dropped, so [1,"x",3] gives [1,3].
                return if (json.keySet().intersect(getKeys()).isEmpty()) null else Details(
                    data = PollData.fromJson(json.get("data")),
                    voterCount = json.getAsOrNull<Long>("voter_count") ?: -1L,
                    options = json.getAsOrNull<JsonArray>("options")?.mapNotNull {
                        // Array entries that aren't JSON objects are skipped instead of failing
                        // the whole options list.
                        if (!it.isJsonObject) return@mapNotNull null
                        val option = it.asJsonObject
                        PollOption.fromJson(option)
                    }.orEmpty(),
                    createdBy = json.getAsOrNull<String>("created_by") ?: "POLL_DETAILS_DEFAULT_CREATED_BY",
                    anonymous = json.getAsOrNull<Boolean>("is_anonymous") ?: false,
                    allowUserSuggestion = json.getAsOrNull<Boolean>("allow_user_suggestion") ?: false,
                    allowMultipleVotes = json.getAsOrNull<Boolean>("allow_multiple_votes") ?: false,
                    createdAt = json.getAsOrNull<Long>("created_at") ?: -1L,
                    updatedAt = json.getAsOrNull<Long>("updated_at") ?: -1L,
                    closeAt = json.getAsOrNull<Long>("close_at") ?: Long.MIN_VALUE,
                    status = Status.from(json.getAsOrNull<String>("status")),
                    votedOptionIds = json.getAsOrNull<JsonArray>("voted_option_ids")?.mapNotNull { it.getAsOrNull<Long>() }
                )
            }
        }

        /**
         * Compares all twelve fields, with lists compared element by element. Any field added here
         * must also be added to hashCode so that equal objects keep equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Details) return false

            return data == other.data
                && voterCount == other.voterCount
                && options == other.options
                && createdBy == other.createdBy
                && anonymous == other.anonymous
                && allowUserSuggestion == other.allowUserSuggestion
                && allowMultipleVotes == other.allowMultipleVotes
                && createdAt == other.createdAt
                && updatedAt == other.updatedAt
                && closeAt == other.closeAt
                && status == other.status
                && votedOptionIds == other.votedOptionIds
        }

        override fun hashCode(): Int {
            // data is nullable, and Kotlin's hashCode on a nullable receiver gives 0 for null, so
            // no null check is needed here.
            var result = data.hashCode()
            result = 31 * result + voterCount.hashCode()
            result = 31 * result + options.hashCode()
            result = 31 * result + createdBy.hashCode()
            // Booleans contribute 1 or 0 so they fit the same multiply-by-31 chain as the other
            // fields.
            result = 31 * result + (if (anonymous) 1 else 0)
            result = 31 * result + (if (allowUserSuggestion) 1 else 0)
            result = 31 * result + (if (allowMultipleVotes) 1 else 0)
            result = 31 * result + createdAt.hashCode()
            result = 31 * result + updatedAt.hashCode()
            result = 31 * result + closeAt.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + (votedOptionIds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Details(" +
                "data=" + data + ", " +
                "voterCount=" + voterCount + ", " +
                "options=" + options + ", " +
                "createdBy=" + createdBy + ", " +
                "anonymous=" + anonymous + ", " +
                "allowUserSuggestion=" + allowUserSuggestion + ", " +
                "allowMultipleVotes=" + allowMultipleVotes + ", " +
                "createdAt=" + createdAt + ", " +
                "updatedAt=" + updatedAt + ", " +
                "closeAt=" + closeAt + ", " +
                "status=" + status + ", " +
                "votedOptionIds=" + votedOptionIds +
            ")"
        }
    }

    /**
     * Two polls are equal only when id, title and details all match, so a poll with details never
     * equals the same id and title without them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Poll) return false

        return id == other.id
            && title == other.title
            && details == other.details
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Poll(" +
            "id=" + id + ", " +
            "title=$title, " +
            "details=" + details +
            ")"
    }

    /**
     * Status of a [Poll].
     *
     * @param key A representation of status. The key is matched to a `status` of [Details] and the poll JSON data from the server.
     */
    enum class Status(internal val key: String) {
        /**
         * Represents a status as open.
         */
        OPEN("open"),

        /**
         * Represents a status as closed.
         */
        CLOSED("closed"),

        /**
         * Default value.
         */
        REMOVED("removed");

        /**
         * Keys are matched ignoring case, so "OPEN" maps to OPEN, while null or an unknown key
         * such as "pending" becomes REMOVED.
         */
        internal companion object {
            /**
             * Returns the [Status] whose key matches [key] ignoring case, or [REMOVED].
             */
            @JvmStatic
            fun from(key: String?): Status =
                values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: REMOVED
        }
    }

    companion object {
        @JvmField
        internal val creator = PollCreator()

        /**
         * Returns true when poll's newest change is strictly later than other's, and false when it
         * is equal or older. Returns null when other is null or when either poll lacks details.
         * The newest change is the largest of details.updatedAt and every option's updatedAt:
         * details at 100 with options at 150 and 120 gives 150, which beats 140 on the other side.
         */
        internal fun compareLatestOption(poll: Poll, other: Poll?): Boolean? {
            // An empty options list contributes -1, so in that case only details.updatedAt counts.
            fun Poll.Details.MaxUpdatedAt(): Long = maxOf(updatedAt, options.maxOfOrNull { it.updatedAt } ?: -1L)

            val cd = poll.details ?: return null
            val od = other?.details ?: return null
            return cd.MaxUpdatedAt() > od.MaxUpdatedAt()
        }

        /**
         * cache = false lets a caller skip the PollManager store even when local caching is
         * enabled.
         */
        internal fun fromJson(json: JsonObject, cache: Boolean = true): Poll {
            // A missing or unreadable id becomes -1 and a missing title becomes a fixed
            // placeholder string.
            val id = json.getAsOrNull<Long>("id") ?: -1L
            val title = json.getAsOrNull<String>("title") ?: "DEFAULT_POLL_TITLE"
            val details = Details.fromJson(json)
            val poll = Poll(id, title, details)
            // With caching on, the caller gets whatever upsert returns, which need not be the
            // instance built just above.
            return if (!cache || !SendBird.isLocalCachingEnabled()) {
                poll
            } else {
                PollManager.instance.upsert(poll)
            }
        }
    }

    /**
     * Mirrors fromJson: id and title are always written, and detail keys only when details exist.
     * A poll without details therefore reads back with null details.
     */
    internal fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.addProperty("id", id)
        obj.addProperty("title", title)
        if (details != null) {
            // Only the text of PollData is written. Absent data is written as JSON null rather
            // than left out.
            val data = details.data?.let { pollData ->
                JsonObject().apply { addProperty("text", pollData.text) }
            } ?: JsonNull.INSTANCE
            obj.add("data", data)
            obj.addProperty("voter_count", details.voterCount)
            obj.add("options", JsonArray().apply { details.options.forEach { option -> add(option.toJson()) } })
            obj.addProperty("created_by", details.createdBy)
            obj.addProperty("is_anonymous", details.anonymous)
            obj.addProperty("allow_user_suggestion", details.allowUserSuggestion)
            obj.addProperty("allow_multiple_votes", details.allowMultipleVotes)
            obj.addProperty("created_at", details.createdAt)
            obj.addProperty("updated_at", details.updatedAt)
            obj.addProperty("close_at", details.closeAt)
            // status is written by its key, which Status.from maps back to the same constant.
            obj.addProperty("status", details.status.key)
            // The key is left out when votedOptionIds is null, so reading it back yields null
            // rather than an empty list.
            if (details.votedOptionIds != null) {
                obj.add("voted_option_ids", JsonArray().apply { details.votedOptionIds.forEach { add(it) } })
            }
        }
        return obj
    }
}

/**
 * Reads [key] as [T]; returns null when the key is missing or the value can't be read as [T].
 * Failures on object or array values are logged.
 */
private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
    // A missing key gives null, and so does a JSON null value through the else branch, so callers
    // fall back to their defaults.
    if (!has(key)) return null
    return try {
        // Primitives go through the element converter, which swallows its own errors. Objects and
        // arrays are cast straight to the reified T, so asking for a Long where an object is
        // stored throws ClassCastException here and is logged.
        when (get(key)) {
            is JsonPrimitive -> get(key).getAsOrNull<T>()
            is JsonObject -> get(key) as T
            is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger2.logException(e)
        // Returning null lets the one field take its default instead of aborting the whole parse.
        null
    }
}

/**
 * Converts this element to [T], or null when it can't be converted.
 */
private inline fun <reified T : Any> JsonElement.getAsOrNull(): T? = try {
    // Dispatches on the requested class, and any type not listed gives null without trying a
    // conversion. Conversion errors thrown by Gson are caught below and turn into null without
    // logging.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        // Gson also parses string primitives, so "42" read as Long gives 42, while "4x2" throws
        // and ends up as null.
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        else -> null
    }
} catch (e: Exception) {
    null
}
