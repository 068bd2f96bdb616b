/*
 * Holds one survey's identifiers, enabled flag, link and sent time as text.
 */
package app.exercise4

data class Survey(
    val surveyId: String,
    val attributeId: Long,
    val enabled: Boolean,
    val url: String,
    val sentAt: String
)
