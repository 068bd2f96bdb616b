/*
 * Takes MessagingViewModel straight from Koin after ChatTestSupport.startThroughEntry has
 * connected the chat, with no fragment involved. loaded() asks for the first page and waits until
 * isLoadingPrevious is false. The retry test breaks the patient's chat session, sends, restores
 * the session and retries the same post. The read-marker test writes LATEST_MESSAGE_READ into
 * CasparPrefs before each load and reads newMessageAlert.
 */
package app.messaging

import app.chat.ChatTestSupport
import app.chat.ChatTestSupport.CHANNEL
import app.chat.ChatTestSupport.THERAPIST
import app.chat.ChatTestSupport.waitFor
import app.storage.CasparPrefs
import backend.BackendStandIn
import com.sendbird.android.ChatServer
import com.valnetro.android.patient.ComposeKoin
import com.valnetro.android.patient.io.database.ValneTroDatabase
import com.valnetro.android.patient.io.network.responsemodels.chat.MessagingPost.MessageSentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The chat's rules in its view model: a failed send retried, and the read marker. */
@RunWith(RobolectricTestRunner::class)
class MessagingViewModelTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        ComposeKoin.followCurrent()
        backend = ChatTestSupport.startThroughEntry().first
    }

    @After
    fun tearDown() {
        ChatServer.reset()
        stopKoin()
        backend.shutdown()
    }

    private fun loaded(): MessagingViewModel {
        val viewModel = GlobalContext.get().get<MessagingViewModel>()
        viewModel.loadPreviousMessages(true)
        // Waits until the load has finished, so messages and the alert are set when the test reads
        // them.
        waitFor { viewModel.isLoadingPrevious.value == false }
        return viewModel
    }

    /**
     * Only the patient's custom type is kept, so the therapist and welcome posts on the channel
     * don't count.
     */
    private fun patientMessages() = ChatServer.getMessages(CHANNEL).filter { it.customType == "MSG_PATIENT" }.map { it.message }

    @Test
    fun aFailedMessageIsSentAgainByItsRetry() {
        val viewModel = loaded()
        // The chat server no longer takes the patient's session: sending fails.
        ChatServer.createUser(ChatTestSupport.PATIENT, "Jonas Berger", "revoked")

        viewModel.sendMessage("The knee is swollen")
        // The failed send stays at the head of the list, marked Error.
        waitFor { viewModel.messages.value!!.first().status == MessageSentStatus.Error }
        val failed = viewModel.messages.value!!.first()
        assertEquals("The knee is swollen", failed.message)
        // Nothing from the patient reached the chat server.
        assertEquals(emptyList<String>(), patientMessages())

        ChatServer.createUser(ChatTestSupport.PATIENT, "Jonas Berger", "chat-session-5b0c6f2e")
        viewModel.retrySend(failed)
        // Waits on the same post object, so the retry must update that post's status in place.
        waitFor { failed.status == MessageSentStatus.Sent }

        assertEquals(listOf("The knee is swollen"), patientMessages())
        val db = GlobalContext.get().get<ValneTroDatabase>().openHelper.readableDatabase
        // After the successful retry the chat_messages table holds no rows.
        db.query("SELECT COUNT(*) FROM chat_messages").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
    }

    @Test
    fun aTherapistMessageAfterTheReadMarkerRaisesTheAlert() {
        // The new therapist post is the channel's latest; its id is the reference for the marker.
        val latest = ChatServer.sendUserMessage(CHANNEL, THERAPIST, "Any pain today?", "MSG_THERAPIST", "").messageId
        val prefs = GlobalContext.get().get<CasparPrefs>().prefs

        // The marker is one below the latest id, so the latest post counts as unread and the alert
        // is Pair(true, latest).
        prefs.edit().putLong("LATEST_MESSAGE_READ", latest - 1).commit()
        assertEquals(Pair(true, latest), loaded().newMessageAlert.value)

        prefs.edit().putLong("LATEST_MESSAGE_READ", latest).commit()
        // With the marker equal to the latest id nothing is unread, so there is no alert.
        assertNull(loaded().newMessageAlert.value)

        // Nothing read yet (0): no alert either.
        prefs.edit().remove("LATEST_MESSAGE_READ").commit()
        // The missing key reads as 0, which raises no alert.
        assertNull(loaded().newMessageAlert.value)
    }
}
