/*
 * Parses the token endpoint's JSON object into TokenResponse and writes it back, sharing one
 * String and one Long adapter across the fields. fromJson collects the four values by their index
 * in options and skips unknown keys. It builds the response only after the object is closed.
 */
package com.valnetro.android.patient.io.network.responsemodels.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in", "id_token", "refresh_token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "accessToken")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expiresInS")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TokenResponse").append(')')
    }

    /**
     * Every field is required. A JSON null fails at once with unexpectedNull, and a key never seen
     * fails after endObject with missingProperty, so the first missing field in constructor order
     * is the one reported. For example, an object with only access_token and id_token fails on
     * expires_in.
     */
    override fun fromJson(reader: JsonReader): TokenResponse {
        var accessToken : String? = null
        var expiresInS : Long? = null
        var idToken : String? = null
        var refreshToken : String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                // expires_in goes through the Long adapter, so a number such as 3600 becomes
                // 3600L, and a value that is not a whole number is rejected by the reader.
                1 -> expiresInS = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresInS", "expires_in", reader)
                2 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "id_token", reader)
                3 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
            }
        }
        reader.endObject()

        return TokenResponse(
            accessToken?: throw Util.missingProperty("accessToken", "access_token", reader),
            expiresInS?: throw Util.missingProperty("expiresInS", "expires_in", reader),
            idToken?: throw Util.missingProperty("idToken", "id_token", reader),
            refreshToken?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        )
    }

    /**
     * Writes the four keys in the same order as options, so the output can be read back by
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value: TokenResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresInS)
        writer.name("id_token")
        stringAdapter.toJson(writer, value.idToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }
}
