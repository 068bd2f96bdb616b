/*
 * Fetches day-aggregated activity results for one date and item count, and turns each response
 * item into an ActivityItemResult with a parsed submission date. The repository comes through the
 * holder's lazy property. Because the flow is cold, each collection repeats the request inside
 * requestWithExceptionCheck.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.exercise4.ActivityItemResult
import focus.DateUtils
import kotlinx.coroutines.flow.flow

class ActivityItemResultsAction(
    private val activityRepository: ActivityRepositoryHolder,
    private val date: Long,
    private val count: Int,
) {

   fun getActivityItemResults() = flow<List<ActivityItemResult>> {
        requestWithExceptionCheck {
           val response = activityRepository.lazyRepository.getActivityItemResults(
               date = date,
               aggregation = "day",
               filterLength = count
           )

           // Emits one list per collection, and an empty data list gives an empty result.
           emit(
               response.data.map {
                   ActivityItemResult(
                       id = it.id,
                       type = it.type,
                       singleTherapyPlanId = it.attributes.singleTherapyPlanId,
                       submissionDate = DateUtils.parseDate(it.attributes.submissionDate),
                       weekNumber = it.attributes.weekNumber,
                       steps = it.attributes.steps,
                       source = it.attributes.source
                   )
               }
           )
       }
    }
}
