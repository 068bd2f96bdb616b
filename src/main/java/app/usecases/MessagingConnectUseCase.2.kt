/*
 * Tells whether messaging is configured from stored tokens and fetches fresh tokens from the user
 * API. Fetched tokens are saved to the messaging store's preferences before they are emitted, so
 * code that reads the store after collecting the flow sees the new values.
 */
package app.usecases

import app.chat.CasparMessaging
import app.di.requestWithExceptionCheck
import app.di.unwrapOrThrow
import app.patient.repositories.UserRepository
import app.storage.MessagingStore
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokensWrapper
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MessagingConnectUseCase : KoinComponent {
    private val userRepository: UserRepository by lazy { get() }
    private val sessionStoreLazy: Lazy<MessagingStore> = lazy { get() }
    val messagingService: CasparMessaging by lazy { get() }
    val sessionStore by sessionStoreLazy

    val isMessagingConnected: Boolean
        get() = sessionStore.getMessagingTokens().let { tokens ->
            tokens.primaryGroup != null && tokens.primaryGroup?.isNotBlank() == true
        }

    /**
     * Cold flow: nothing is requested until it is collected, and it emits a single value on
     * success.
     */
    fun getMessagingTokens(): Flow<MessagingTokens> =
        flow {
            requestWithExceptionCheck {
                // Unwraps the response as a tokens wrapper and takes its nested token object; if
                // unwrapping throws, nothing is stored or emitted.
                val messagingTokens = userRepository.api.getMessagingTokens().unwrapOrThrow<MessagingTokensWrapper>().data.messagingTokens
                sessionStore.prefs.edit().apply {
                    // Stores the fetch time as epoch milliseconds.
                    putLong("messaging_valid_since", Date().time)
                    putString("messaging_app_id", messagingTokens.appId)
                    putString("messaging_user_id", messagingTokens.userId)
                    putString("messaging_session_token", messagingTokens.sessionToken)
                    putString("messaging_primary_group", messagingTokens.primaryGroup)
                    putBoolean("messaging_enabled", messagingTokens.chatEnabled)
                    putBoolean("messaging_readonly", messagingTokens.chatReadonly)
                }.apply()
                emit(messagingTokens)
            }
        }
}
