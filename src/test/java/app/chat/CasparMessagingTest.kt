package app.chat

import android.content.Context
import android.os.Looper
import app.storage.MessagingStore
import com.sendbird.android.ChatServer
import com.sendbird.android.SendBird
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagesResponseStatus
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's chat path over the chat SDK stand-in: connect, send, and a therapist's message arriving live. */
@RunWith(RobolectricTestRunner::class)
class CasparMessagingTest {

    @After
    fun tearDown() {
        ChatServer.reset()
        stopKoin()
    }

    /** Runs a suspending call to its end; the SDK answers on the main looper, which is idled here. */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!.getOrThrow()
    }

    @Test
    fun connectSendAndReceive() {
        val context: Context = RuntimeEnvironment.getApplication()
        ChatServer.createUser("patient-1", "Pat", "session-1")
        ChatServer.createUser("therapist-1", "Dr. T", null)
        ChatServer.createGroupChannel("group-1", "patient-1", "therapist-1")
        context.getSharedPreferences("messaging", Context.MODE_PRIVATE).edit()
            .putString("messaging_app_id", "app-1")
            .putString("messaging_user_id", "patient-1")
            .putString("messaging_session_token", "session-1")
            .putString("messaging_primary_group", "group-1")
            .commit()
        assertTrue(SendBird.init("app-1", context))
        val messaging = CasparMessaging(context, MessagingStore(context))

        val user = await { messaging.connectUser("patient-1", "session-1") }
        assertEquals("Pat", user.nickname)
        assertTrue(messaging.isConnected)
        assertTrue(await { messaging.fetchChannel() })

        val post = MessagingPost(7L, 0L, "Hello", 0L, null, null, MessageCustomType.PATIENT)
        val sent = await { messaging.sendMessage(post) }
        assertEquals(7L, sent.localId)
        assertTrue(sent.remoteId > 0)
        assertEquals("Pat", sent.sender)
        assertEquals("MSG_PATIENT", ChatServer.getMessages("group-1").single().customType)

        val received = ArrayList<MessagingPost>()
        SendBird.addChannelHandler("android_channel_handler", MessageHandler({ received.add(it) }, messaging))
        ChatServer.sendUserMessage("group-1", "therapist-1", "How are you?", "MSG_THERAPIST", "")
        assertTrue(received.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received.size)
        assertEquals("How are you?", received[0].message)
        assertEquals("Dr. T", received[0].sender)
        assertEquals(MessageCustomType.THERAPIST, received[0].customType)

        val page = await { messaging.retrievePreviousMessages(true) }
        assertEquals(MessagesResponseStatus.LOADED, page.status)
        assertEquals(listOf("How are you?", "Hello"), page.messages.map { it.message })
    }
}
