/*
 * Connects a push token registration callback to a suspended coroutine. It logs the outcome with
 * the token, then resumes the continuation once, either with the exception or with Unit.
 */
package app.chat

import app.di.LoggerConfig
import com.sendbird.android.SendBird
import com.sendbird.android.SendBirdException
import app.log.DebugLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PushTokenCallback(val token: String, val continuation: Continuation<Unit>): SendBird.RegisterPushTokenWithStatusHandler {

    override fun onRegistered(status: SendBird.PushTokenRegistrationStatus?, e: SendBirdException?) {
        if (status == SendBird.PushTokenRegistrationStatus.ERROR) {
            LoggerConfig.logger.logError("token failed: $token")
            DebugLog.log("token failed: $token")
        } else {
            DebugLog.log("token success: $token")
        }
        // Resuming depends only on e and not on status, so an ERROR status with a null exception
        // still resumes normally.
        if (e != null) {
            continuation.resumeWithException(e)
        } else {
            continuation.resume(Unit)
        }
    }
}
