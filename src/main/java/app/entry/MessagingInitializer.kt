/*
 * Connects the messaging client with the given tokens and sends the outcome to a callback that
 * either retries, gives up or finishes. run builds a flow whose body calls connect with the view
 * model's connect use case and the tokens, moves that work onto the IO dispatcher, and collects
 * each emitted Result with MessagingConnectionCallback. The callback then asks the view model to
 * connect again, or invokes onComplete, so the caller learns the outcome only through onComplete.
 */
package app.entry

import app.di.LoggerConfig
import app.log.DebugLog
import app.usecases.connect
import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class MessagingInitializer(
    private val viewModel: EntryViewModel,
    private val tokens: MessagingTokens,
    private val attempts: Int,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        // flowOn moves only the upstream connect call onto IO, while collection below stays on the
        // caller's dispatcher.
        val flow = flow<Result<Any?>> { connect(viewModel.messagingConnectUseCase, tokens) }
            .flowOn(Dispatchers.IO)
        flow.collect(MessagingConnectionCallback(attempts, viewModel, onComplete, tokens))
    }

    class MessagingConnectionCallback(
        private val attempts: Int,
        private val viewModel: EntryViewModel,
        private val onComplete: () -> Unit,
        private val tokens: MessagingTokens
    ) : FlowCollector<Result<Any?>> {
        override suspend fun emit(value: Result<Any?>) {
            if (value.isFailure) {
                // With attempts at 2 the view model reconnects, but at 3 or more it logs the
                // failure and calls onComplete directly.
                if (attempts < 3) {
                    DebugLog.log("<SendBird> Retrying $attempts")
                    viewModel.connectWithTokens(onComplete)
                } else {
                    DebugLog.log("<SendBird> too many attempts")
                    LoggerConfig.logger.logError("Sendbird error connection: too many attempts")
                    onComplete()
                }
                // Error context is logged whether or not a retry was started above.
                val error = value.exceptionOrNull()
                if (error != null) {
                    LoggerConfig.logger.apply {
                        putAttribute("app_id", tokens.appId)
                        putAttribute("user_id", tokens.userId ?: "")
                        // The token itself is never sent to the logs, only whether one was present.
                        putAttribute("session_token", if (tokens.sessionToken.isNullOrEmpty()) "" else "<redacted>")
                        putAttribute("primary_group", tokens.primaryGroup ?: "")
                        attributes["chat_enabled"] = tokens.chatEnabled
                        attributes["chat_readonly"] = tokens.chatReadonly
                        logError("SendBird connection error", error)
                    }
                }
            } else {
                DebugLog.log("<SendBird> user ${value.getOrNull()}")
                LoggerConfig.logger.logInfo("Sendbird success connection")
                onComplete()
            }
        }
    }
}
