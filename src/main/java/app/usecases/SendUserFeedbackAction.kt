/*
 * Sends one user feedback entry. The constructor fixes the app, build, device, OS, user and text
 * fields, and sendUserFeedback nests them in payload, attributes, data and wrapper objects before
 * it calls the user repository's API. Nothing is sent until the flow is collected, and each
 * collection sends again inside requestWithExceptionCheck.
 */
package app.usecases

import app.di.requestWithExceptionCheck
import app.patient.repositories.UserRepository
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestAttributes
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestData
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestPayload
import com.valnetro.android.patient.io.network.requestmodels.humans.UserFeedbackRequestWrapper
import java.util.Date
import kotlinx.coroutines.flow.flow

class SendUserFeedbackAction(
    private val repository: UserRepository,
    private val appId: String,
    private val buildCode: String,
    private val deviceModel: String,
    private val feedback: String,
    private val osVersion: String,
    private val uuid: String
) {
    fun sendUserFeedback() = flow {
        requestWithExceptionCheck {
            emit(
                repository.api.sendUserFeedback(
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
