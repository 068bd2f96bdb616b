/*
 * Wraps ActiveTherapyPlanCollector in requestWithExceptionCheck and passes the repository and
 * collector through unchanged.
 */
package app.dashboard.today

import app.di.requestWithExceptionCheck
import app.exercise4.TherapyPlan
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ActiveTherapyPlanFlow(
    repository: TherapyRepository,
    collector: FlowCollector<TherapyPlan?>
) {
    requestWithExceptionCheck { ActiveTherapyPlanCollector(repository, collector) }
}
