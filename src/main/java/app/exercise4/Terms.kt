/*
 * Holds acceptance flags and texts for two separate sets of terms.
 */
package app.exercise4

data class Terms(
    val acceptedCasparTerms: Boolean,
    val acceptedClinicTerms: Boolean,
    val casparTermsText: String,
    val clinicTermsText: String
)
