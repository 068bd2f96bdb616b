/*
 * Fetches the list of therapy plans, treats the first one as active, loads that plan's details and
 * maps them into a domain TherapyPlan that is emitted once to the collector. If the list is empty,
 * it emits null and returns without a second request. Exercise days are split by their
 * exerciseKind string into Exercise and Education lists, and days of any other kind are dropped.
 * Missing numeric fields become -1 and missing dates become LocalDate.MIN, so downstream code has
 * to treat those values as absent.
 */
package app.dashboard.today

import app.exercise4.ActivityItemTask
import app.exercise4.Education
import app.exercise4.Exercise
import app.exercise4.TherapyPlan
import com.valnetro.android.patient.io.network.responsemodels.therapy.TherapyPlanResponse
import focus.DateUtils
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ActiveTherapyPlanCollector(
    repository: TherapyRepository,
    collector: FlowCollector<TherapyPlan?>
) {
    // Get list of current therapy plans
    val therapyPlansResponse = repository.therapyService.getTherapyPlans()

    // The plan order comes from the service, and whichever plan is first counts as active, with no
    // check of its state or dates.
    val activeTherapyPlan = if (therapyPlansResponse.plans.isNotEmpty()) {
        therapyPlansResponse.plans.first()
    } else {
        // Null tells the collector there is no plan, and the early return skips the detail
        // request, which would need a planId.
        collector.emit(null)
        return
    }

    // Get active therapy plan details
    val therapyPlan: TherapyPlanResponse = repository.therapyService.getTherapyPlan(activeTherapyPlan.planId)

    // Map exercises from API response to domain model
    val exercises = therapyPlan.exerciseDays
        .filter { it.exerciseKind == "exercise" }
        .map {
        // Example: an "exercise" day with a null sessionNumber and a null date maps to
        // sessionNumber -1 and date LocalDate.MIN; categoryIds is passed through only for
        // exercises.
        Exercise(
            id = it.exerciseId ?: -1,
            configId = it.exerciseConfigId ?: -1,
            sessionNumber = it.sessionNumber ?: -1,
            title = it.title.orEmpty(),
            duration = it.duration ?: -1,
            thumbnailUrl = it.thumbnailUrl.orEmpty(),
            date = it.date?.let { date -> DateUtils.parseDateResponse(date) } ?: LocalDate.MIN,
            status = it.getTherapyTaskStatus(),
            exerciseNote = it.exerciseNote.orEmpty(),
            categoryIds = it.categoryIds,
            totalTaskDurationInMinutes = it.totalTaskDurationInMinutes
        )
    }

    // Map educations from API response to domain model
    val educations = therapyPlan.exerciseDays
        .filter { it.exerciseKind == "education" }
        .map {
            Education(
                id = it.exerciseId ?: -1,
                configId = it.exerciseConfigId ?: -1,
                sessionNumber = it.sessionNumber ?: -1,
                title = it.title.orEmpty(),
                duration = it.duration ?: -1,
                thumbnailUrl = it.thumbnailUrl.orEmpty(),
                date = it.date?.let { date -> DateUtils.parseDateResponse(date) } ?: LocalDate.MIN,
                status = it.getTherapyTaskStatus(),
                exerciseNote = it.exerciseNote.orEmpty(),
                totalTaskDurationInMinutes = it.totalTaskDurationInMinutes
            )
        }
    val activityItemTasks = therapyPlan.activityItemTasks.map {
        ActivityItemTask(
            id = it.id,
            stepsGoalWeekly = it.stepsGoalWeekly,
            stepsGoalDaily = it.stepsGoalDaily
        )
    }

    // Map API response to domain model
    val domainTherapyPlan = TherapyPlan(
        planId = activeTherapyPlan.planId,
        planType = activeTherapyPlan.planType,
        progress = activeTherapyPlan.progress,
        patientUuid = therapyPlan.patientUuid,
        title = therapyPlan.title,
        startDate = DateUtils.parseDateResponse(therapyPlan.startDate),
        endDate = DateUtils.parseDateResponse(therapyPlan.endDate),
        hasFeedback = therapyPlan.feedback,
        currentWeekNumber = therapyPlan.weekNum ?: 0,
        state = therapyPlan.state,
        exercises = exercises,
        education = educations,
        activityItemTasks = activityItemTasks
    )

    collector.emit(domainTherapyPlan)
}
