/*
 * Creates four references from the scope and hands each to scope.e with its constraint; title is
 * placed relative to topLine and description relative to title, so their references come first.
 */
package app.dashboard.card

import kotlin.jvm.internal.Lambda

/**
 * Constraint set for the no-exercise card: topLine, title, description and noExerciseIcon.
 */
object NoExerciseConstraints : Lambda<Unit>(1), (g2.s_2) -> Unit {
	override fun invoke(scope: g2.s_2) {
		val topLine = scope.f("topLine")
		val title = scope.f("title")
		val description = scope.f("description")
		val noExerciseIcon = scope.f("noExerciseIcon")
		scope.e(topLine, TopLineConstraint)
		scope.e(title, TitleConstraint(topLine))
		scope.e(description, TitleBottomConstraint(title))
		scope.e(noExerciseIcon, BottomCheckConstraint)
	}
}
