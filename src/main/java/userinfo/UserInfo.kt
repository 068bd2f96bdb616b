/*
 * User identity with an optional id, name and email, plus any other properties. fromJson parses a
 * JSON object and reads the three reserved keys as strings. It copies every other entry into
 * additionalProperties as its raw Gson JsonElement.
 */
package userinfo

import com.google.gson.JsonParseException
import com.google.gson.JsonParser

data class UserInfo(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val additionalProperties: Map<String, Any?> = emptyMap()
) {

    companion object {

        private val reservedKeys = arrayOf("id", "name", "email")

        @Throws(JsonParseException::class)
        fun fromJson(serializedUserInfo: String): UserInfo {
            return try {
                // asJsonObject throws IllegalStateException when the top-level JSON is not an
                // object.
                val jsonObject = JsonParser.parseString(serializedUserInfo).asJsonObject
                val additionalProperties = mutableMapOf<String, Any?>()
                // A missing key gives null. A value with no string form makes asString throw, and
                // that is caught below.
                UserInfo(
                    id = jsonObject.get("id")?.asString,
                    name = jsonObject.get("name")?.asString,
                    email = jsonObject.get("email")?.asString,
                    additionalProperties = jsonObject.entrySet().onEach {
                        if (!reservedKeys.contains(it.key)) {
                            additionalProperties[it.key] = it.value
                        }
                    }.let { additionalProperties }
                )
            } catch (e: IllegalStateException) {
                // Each Gson accessor failure becomes the declared JsonParseException, and only its
                // message is kept.
                throw JsonParseException(e.message)
            } catch (e: NumberFormatException) {
                throw JsonParseException(e.message)
            } catch (e: UnsupportedOperationException) {
                throw JsonParseException(e.message)
            }
        }
    }
}
