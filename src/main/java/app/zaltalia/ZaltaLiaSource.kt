/*
 * SourcesConnectionContent splits its lists by testing connectedAt with in.k_2.Q.
 */
package app.zaltalia

data class ZaltaLiaSource(
    val id: Int,
    val name: String,
    val connectedAt: String
)
