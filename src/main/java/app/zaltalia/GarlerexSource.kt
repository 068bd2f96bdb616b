package app.zaltalia

/**
 * A source a patient can connect: the connector's provider id and its display name.
 */
data class GarlerexSource(val providerId: Int, val name: String)
