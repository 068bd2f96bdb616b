/*
 * Fetches the current activity item tasks through the repository's service. It copies the
 * response's data and its attributes into one CurrentActivityItemTasks and emits it once, all
 * inside requestWithExceptionCheck.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.exercise4.CurrentActivityItemTasks
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<CurrentActivityItemTasks>.currentActivityItemTasksFlow(repository: ActivityRepository) = requestWithExceptionCheck {

        val apiResponse = repository.service.getCurrentActivityItemTasks()

        val codableActivityItem = apiResponse.data

        // The data's own id and its attributes' id are both kept, as id and attributesId.
        val activity = CurrentActivityItemTasks(
            id = codableActivityItem.id,
            type = codableActivityItem.type,
            attributesId = codableActivityItem.attributes.id,
            weekNumber = codableActivityItem.attributes.weekNumber,
            stepsGoal = codableActivityItem.attributes.stepsGoal,
            stepsSubmitted =codableActivityItem.attributes.stepsSubmitted,
            minutesDone = codableActivityItem.attributes.minutesDone
        )
        emit(activity)
}
