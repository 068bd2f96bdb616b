/*
 * Holds a URL, partner ID, app ID and secret, each defaulting to empty.
 */
package app.zaltalia

data class GarlerexConnectionData(
    val url: String = "",
    val partnerId: String = "",
    val appId: String = "",
    val secret: String = ""
)
