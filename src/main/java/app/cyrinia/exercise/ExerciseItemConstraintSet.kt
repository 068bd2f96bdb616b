/*
 * Lays out the card around a guideline at half the width: the thumbnail and dots sit on the start
 * side, duration and title on the other, and the check sits in the top end corner.
 */
package app.cyrinia.exercise

import androidx.constraintlayout.compose.ConstraintSetScope

internal object ExerciseItemConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(constrainBlock: ConstraintSetScope) {
        with(constrainBlock) {
            // For a content width of 300dp, the guideline lies 150dp from the start.
            val guideline = createGuidelineFromStart(0.5f)
            val thumbnailRef = createRefFor("thumbnail")
            val dotsRef = createRefFor("dots")

            val checkRef = createRefFor("check")
            val durationRef = createRefFor("duration")
            val titleRef = createRefFor("title")

            constrain(thumbnailRef, ThumbnailConstraint(guideline))
            constrain(dotsRef, DotsConstraint(thumbnailRef))

            constrain(checkRef, CheckConstraint)
            constrain(durationRef, DurationConstraint(guideline))
            constrain(titleRef, TitleConstraint(durationRef, guideline))
        }
    }
}
