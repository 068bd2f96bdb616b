/*
 * Posts the result of one activity item to the activity results service, wrapped in a cold flow
 * that emits Unit after the call returns. The request body nests data, type and attributes, and
 * sends the submission time as a local timestamp without a zone.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.patient.repositories.ActivityItemResultsService
import com.valnetro.android.patient.io.network.requestmodels.activities.ActivityTaskResultRequestBody
import com.valnetro.android.patient.io.network.requestmodels.activities.ActivityTaskResultRequestBodyAttributes
import com.valnetro.android.patient.io.network.requestmodels.activities.ActivityTaskResultRequestBodyData
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PostActivityItemResultsUseCase : KoinComponent {
    private val activityServiceLazy: Lazy<ActivityItemResultsService> = lazy { get() }
    private val activityService by activityServiceLazy

    /**
     * resultValue is sent as the attributes' steps field.
     */
    fun postActivityItemResults(activityId: Long, resultValue: Long, submissionTime: LocalDateTime): Flow<Unit> =
        flow {
            requestWithExceptionCheck {
                activityService.postActivityItemResults(
                    activityId,
                    ActivityTaskResultRequestBody(
                        ActivityTaskResultRequestBodyData(
                            type = "activity_item_result",
                            ActivityTaskResultRequestBodyAttributes(
                                submissionTime = submissionTime.format(
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                                ), steps = resultValue
                            )
                        )
                    )
                )
                // Only reached once the post call returns; an exception from it skips the
                // emission.
                emit(Unit)
            }
        }
}
