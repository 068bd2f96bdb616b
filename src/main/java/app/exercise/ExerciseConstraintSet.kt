/*
 * Fetches six references by string key through constraintSet.f, then registers each one with its
 * own constraint function through constraintSet.e.
 */
package app.exercise

import g2.s_2

object ExerciseConstraintSet : Function1<s_2, Unit> {
    override fun invoke(constraintSet: s_2) {
        val exercisesMinutes = constraintSet.f("exercisesMinutes")
        val divider = constraintSet.f("divider")
        val toolInfo = constraintSet.f("toolInfo")
        val hint = constraintSet.f("hint")
        val readyBtn = constraintSet.f("readyBtn")
        val bottomImg = constraintSet.f("bottomImg")

        // All lookups must come first because ToolInfoConstraints needs bottomImg before
        // bottomImg's own registration, and the divider and hint rules also take references looked
        // up above.
        constraintSet.e(exercisesMinutes, ExercisesMinutesConstraints)
        constraintSet.e(divider, DividerConstraints(exercisesMinutes))
        constraintSet.e(toolInfo, ToolInfoConstraints(divider, bottomImg))
        constraintSet.e(hint, HintConstraints(readyBtn))
        constraintSet.e(readyBtn, ReadyButtonConstraints)
        constraintSet.e(bottomImg, BottomImageConstraints)
    }
}
