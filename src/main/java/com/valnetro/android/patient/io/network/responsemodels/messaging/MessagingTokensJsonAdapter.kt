/*
 * Converts the messaging token JSON object to and from MessagingTokens using Moshi. fromJson reads
 * each known key by its index in options through shared String, Long and Boolean adapters, skips
 * unknown keys, and tracks in a bit mask whether validSince was present. When it was, the ordinary
 * constructor is called directly. Otherwise the constructor taking a default-argument mask is
 * looked up by reflection once, cached in constructorRef, and lets the class fill in its own
 * default. toJson writes all seven keys back in a fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessagingTokensJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagingTokens>() {
    /**
     * Key order matters: selectName returns the position in this list, and the numbered branches
     * in fromJson match on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_id", "user_id",
        "session_token", "primary_group", "validSince", "chat_enabled", "chat_readonly")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "appId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "validSince")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "chatEnabled")

    /**
     * Filled by the first read that lacks validSince and reused by later ones; volatile so other
     * threads see the constructor once it is stored.
     */
    @Volatile
    private var constructorRef: Constructor<MessagingTokens>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MessagingTokens").append(')')
    }

    /**
     * The four string keys may be absent or null and then stay null; chat_enabled and
     * chat_readonly must be present and non-null or parsing fails. If a key repeats, the last
     * value read wins.
     */
    override fun fromJson(reader: JsonReader): MessagingTokens {
        var appId: String? = null
        var userId: String? = null
        var sessionToken: String? = null
        var primaryGroup: String? = null
        var validSince = 0L
        var chatEnabled: Boolean? = null
        var chatReadOnly: Boolean? = null

        reader.beginObject()
        // All bits set means every parameter would take its default, and each optional field that
        // is present clears its bit. Only validSince has a bit here, bit 4, so reading it turns
        // the mask from -1 into 0xFFFFFFEF.
        var mask: Int = 0xFFFFFFFF.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> appId = stringAdapter.fromJson(reader)
                1 -> userId = stringAdapter.fromJson(reader)
                2 -> sessionToken = stringAdapter.fromJson(reader)
                3 -> primaryGroup = stringAdapter.fromJson(reader)
                4 -> {
                    validSince = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validSince",
                        "validSince", reader
                    )
                    // validSince was present, so its default value is not needed
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> chatEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "chatEnabled",
                    "chat_enabled", reader
                )
                6 -> chatReadOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "chatReadonly",
                    "chat_readonly",
                    reader
                )

            }
        }
        reader.endObject()

        // Only the validSince bit was cleared, so every argument is known and the ordinary
        // constructor can be used without reflection.
        if (mask == 0xFFFFFFEF.toInt()) {
            return MessagingTokens(
                appId,
                userId,
                sessionToken,
                primaryGroup,
                validSince,
                chatEnabled ?: throw Util.missingProperty("chatEnabled", "chat_enabled", reader),
                chatReadOnly ?: throw Util.missingProperty(
                    "chatReadonly",
                    "chat_readonly",
                    reader
                ),
            )
        } else {
            // The parameter list is the seven field types followed by the mask and a marker, which
            // is the shape Kotlin gives constructors with default arguments.
            val localConstructorRef = this.constructorRef
                ?: MessagingTokens::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // With bit 4 still set, the constructor ignores the 0L passed for validSince and uses
            // the class default; the trailing null fills the marker parameter.
            return localConstructorRef.newInstance(
                appId,
                userId,
                sessionToken,
                primaryGroup,
                validSince,
                chatEnabled ?: throw Util.missingProperty("chatEnabled", "chat_enabled", reader),
                chatReadOnly ?: throw Util.missingProperty("chatReadonly", "chat_readonly", reader),
                mask,
                null,
            )
        }
    }

    /**
     * A null value is rejected; writing nullable values needs the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MessagingTokens?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)

        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)

        writer.name("session_token")
        stringAdapter.toJson(writer, value.sessionToken)

        writer.name("primary_group")
        stringAdapter.toJson(writer, value.primaryGroup)

        writer.name("validSince")
        longAdapter.toJson(writer, value.validSince)

        writer.name("chat_enabled")
        booleanAdapter.toJson(writer, value.chatEnabled)

        writer.name("chat_readonly")
        booleanAdapter.toJson(writer, value.chatReadonly)

        writer.endObject()
    }
}
