package app.usecases

import app.di.requestWithExceptionCheck
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestAttributes
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestData
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestPayload
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestWrapper
import java.util.Date
import kotlinx.coroutines.flow.flow

class SendUserFeedbackAction(
    private val repository: ClinicServiceHolder,
    private val appId: String,
    private val buildCode: String,
    private val deviceModel: String,
    private val feedback: String,
    private val osVersion: String,
    private val uuid: String
) {
    /**
     * Cold flow: the feedback is sent again on every collection, and the API response is emitted
     * once per send.
     */
    fun sendUserFeedback() = flow {
        requestWithExceptionCheck {
            emit(
                repository.service.api.sendUserFeedback(
                    wrapper = UserFeedbackRequestWrapper(
                        UserFeedbackRequestData(
                            UserFeedbackRequestAttributes(
                                UserFeedbackRequestPayload(
                                    appId = appId,
                                    buildCode = buildCode,
                                    date = Date().toString(),
                                    deviceModel = deviceModel,
                                    feedback = feedback,
                                    osVersion = osVersion,
                                    userUuid = uuid
                                )
                            )
                        )
                    )
                )
            )
        }
    }
}
