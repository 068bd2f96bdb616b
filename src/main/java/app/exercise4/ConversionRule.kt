/*
 * Holds a typed rule's id together with its slope and intercept.
 */
package app.exercise4

data class ConversionRule(
    val id: Int,
    val type: String,
    val slope: Float,
    val intercept: Float
)
