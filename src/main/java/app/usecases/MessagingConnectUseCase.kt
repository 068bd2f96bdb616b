/*
 * Connects the current user to SendBird with the stored tokens and saves the user's nickname in
 * preferences. When fetchChannel returns true, it also fetches, saves and registers a push token.
 * The outcome is emitted as a Result.
 */
package app.usecases

import app.chat.PushTokenCallback
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import com.sendbird.android.User
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.suspendCoroutine

internal suspend fun FlowCollector<Result<User>>.connect(
    useCase: MessagingConnectUseCase,
    tokens: MessagingTokens
) {
    try {
        // A null userId or sessionToken throws NullPointerException, which the SendBirdException
        // catch below does not turn into a failure Result.
        val user: User = useCase.messagingService.connectUser(tokens.userId!!, tokens.sessionToken!!)
        useCase.messagingService.messagingTokenProvider.prefs.edit().remove("chat_user_nickname").apply()
        useCase.messagingService.messagingTokenProvider.prefs.edit().putString(
            "chat_user_nickname",
            user.nickname
        ).apply()

        val fetchChannel: Boolean = useCase.messagingService.fetchChannel()

        if (fetchChannel) {
             val fetchPushToken: String = useCase.messagingService.fetchPushToken()
             useCase.messagingService.messagingTokenProvider.setPushNotificationToken(fetchPushToken)
             // Suspends until PushTokenCallback resumes the continuation it was given.
             suspendCoroutine<Unit> {
                 SendBird.registerPushTokenForCurrentUser(fetchPushToken, PushTokenCallback(fetchPushToken, it))
             }
        }

        emit(Result.success<User>(user))
    } catch (ex: SendBirdException) {
        emit(Result.failure<User>(ex))
    }
}
