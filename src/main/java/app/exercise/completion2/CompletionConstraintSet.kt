/*
 * Builds the completion screen's constraint set. It registers seven named references on the s_2
 * scope, attaches a constraint object to each, and links image, title, body and counter into one
 * chain styled with d_2.d.
 */
package app.exercise.completion2

import g2.d_2
import g2.m_2
import g2.s_2

object CompletionConstraintSet : Function1<s_2, Unit> {
    override fun invoke(scope: s_2) {
        // These keys are the same strings given to layoutId in ExerciseCompletionContent.
        val id1 = scope.f("closeButton")
        val id2 = scope.f("completionImage")
        val id3 = scope.f("completionTitle")
        val id4 = scope.f("completionBody")
        val id5 = scope.f("completionCounter")
        val id6 = scope.f("completionImage2")
        val id7 = scope.f("completionButtons")

        scope.e(id1, FillParentConstraints)
        scope.e(id2, AnchorEdgeConstraints(id3))
        scope.e(id3, TextRowConstraints(id2, id4))
        scope.e(id4, IconRowConstraints(id3, id5))
        scope.e(id5, TopAnchorConstraints(id4))

        // Vertical chain of image, title, body and counter
        val chainedIds = arrayOf(id2, id3, id4, id5)
        val chainStyle = d_2.d
        val chainId = scope.c()
        scope.a.add(m_2(chainId, chainedIds, chainStyle))
        // After the chain entry is added to scope.a, scope.d receives 17, then each chained id's
        // hash in chain order, then the style's hash.
        scope.d(17)
        for (chainedId in chainedIds) {
            scope.d(chainedId.hashCode())
        }
        scope.d(chainStyle.hashCode())

        scope.e(id6, BottomAnchorConstraints(id3))
        scope.e(id7, TrailingConstraints)
    }
}
