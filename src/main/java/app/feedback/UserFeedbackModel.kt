/*
 * Immutable feedback draft; rating Int.MIN_VALUE means no rating chosen.
 */
package app.feedback

data class UserFeedbackModel(
    val rating: Int = Int.MIN_VALUE,
    val painLevel: Int = 0,
    val comments: String = ""
)
