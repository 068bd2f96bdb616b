/*
 * Creates eight references from the scope and passes each to scope.e with its constraint; several
 * constraints take earlier references, so topLine, icon and goalStep are created before the
 * constraints that use them.
 */
package app.dashboard.card

import kotlin.jvm.internal.Lambda

/**
 * Constraint set for the steps card.
 */
object StepsCardConstraints : Lambda<Unit>(1), (g2.s_2) -> Unit {
	override fun invoke(scope: g2.s_2) {
		val topLine = scope.f("topLine")
		val icon = scope.f("icon")
		val title = scope.f("title")
		val description = scope.f("description")
		val connection = scope.f("connection")
		val addSteps = scope.f("addSteps")
		val goalStep = scope.f("goalStep")
		val doneStep = scope.f("doneStep")
		scope.e(topLine, ConstrainBlockAlt)
		scope.e(icon, IconConstraint(topLine))
		scope.e(title, CenteredVerticalChain(icon))
		scope.e(description, TitleTopConstraint(icon))
		scope.e(connection, TickAnchorConstraint)
		scope.e(addSteps, CheckConstraint)
		scope.e(goalStep, BottomConstraint(topLine))
		scope.e(doneStep, TitleChainConstraint(topLine, goalStep))
	}
}
