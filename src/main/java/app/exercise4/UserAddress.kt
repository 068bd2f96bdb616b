/*
 * Holds a postal address in which only the country may be null.
 */
package app.exercise4

data class UserAddress(
    val street: String,
    val streetNumber: String,
    val zip: String,
    val city: String,
    val country: Country?,
)
