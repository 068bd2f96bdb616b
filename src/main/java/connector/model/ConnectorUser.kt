package connector.model

/**
 * The connector server's user: its token, the patient's id, and the sources connected (the tree's
 * sj.b_2 with rj.a_2 entries).
 */
data class ConnectorUser(
    val authToken: String,
    val partnerUserId: String?,
    val sources: List<ConnectorUserSource>,
)

/** A connected source: the provider's id and when it was connected. */
data class ConnectorUserSource(
    val providerId: Int,
    val connectedAt: String?,
)
