/*
 * Holds an auth token, a nullable partner user id and a source list.
 */
package app.zaltalia

data class ZaltaLiaUser(
    val authToken: String,
    val partnerUserId: String?,
    val sources: List<ZaltaLiaSource>,
)
