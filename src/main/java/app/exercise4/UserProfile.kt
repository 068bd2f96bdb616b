/*
 * Holds a user's identity, contact details and account flags. Email, phone, address and
 * partnerUserUuid may be null.
 */
package app.exercise4

data class UserProfile(
    val uuid: String,
    val casparId: String,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val phone: String?,
    val userAddress: UserAddress?,
    val acceptedCasparTerms: Boolean,
    val acceptedClinicTerms: Boolean,
    val shouldResetPassword: Boolean,
    val hasBetterIn: Boolean,
    val partnerUserUuid: String?,
)
