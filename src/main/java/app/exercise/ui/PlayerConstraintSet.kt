/*
 * Creates six references by string id and attaches a constraint lambda to each. Title, top
 * buttons, middle info and tool info each take the previous reference, so the references must be
 * created before the lambdas.
 */
package app.exercise.ui

import g2.s_2
import kotlin.jvm.internal.Lambda

class PlayerConstraintSet
constructor(): Lambda<Unit>(1), Function1<s_2, Unit> {
    override fun invoke(scope: s_2) {
        val video = scope.f("video")
        val title = scope.f("title")
        val topButtons = scope.f("topButtons")
        val middleInfo = scope.f("middleInfo")
        val toolInfo = scope.f("toolInfo")
        val bottomButtons = scope.f("bottomButtons")

        // Each sibling lambda below receives the previous reference, forming the chain video,
        // title, top buttons, middle info, tool info.
        scope.e(video, ExerciseConstraints.instance)
        scope.e(title, TitleConstraints(video))
        scope.e(topButtons, TopButtonsConstraints(title))
        scope.e(middleInfo, MiddleInfoConstraints(topButtons))
        scope.e(toolInfo, ToolInfoConstraints(middleInfo))
        scope.e(bottomButtons, BottomButtonsConstraints)
    }

    companion object {
        /**
         * A single shared instance, exposed as a static field.
         */
        @JvmField
        val instance: PlayerConstraintSet = PlayerConstraintSet()
    }
}
