/*
 * Pairs a numeric country id with its name as plain data.
 */
package app.exercise4

data class Country(
    val id: Int,
    val name: String
)
