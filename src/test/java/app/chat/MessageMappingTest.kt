package app.chat

import android.content.Context
import app.storage.MessagingStore
import com.sendbird.android.ChatServer
import com.valnetro.android.patient.io.network.responsemodels.chat.MessageCustomType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Chat messages become the app's posts by their custom type; feedback carries its data as metadata. */
@RunWith(RobolectricTestRunner::class)
class MessageMappingTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ChatServer.reset()
        stopKoin()
    }

    private fun posted(customType: String, text: String, data: String = "") =
        ChatServer.sendUserMessage("group", "patient", text, customType, data)

    @Test
    fun eachCustomTypeMapsToItsRowAndFeedbackDataToMetadata() {
        ChatServer.createUser("patient", "Jonas Berger", null)
        ChatServer.createUser("therapist", "Dr. Kim", null)
        ChatServer.createGroupChannel("group", "patient", "therapist")
        val messaging = CasparMessaging(context, MessagingStore(context))
        val feedback = """{"session_valuation":1,"message":"Hard today","pain_level":4,"has_video":true,"therapy_task_result_id":501}"""

        val patient = with(messaging) { posted("MSG_PATIENT", "Hello").toMessagingPost() }
        val therapist = with(messaging) { ChatServer.sendUserMessage("group", "therapist", "Hi", "MSG_THERAPIST", "").toMessagingPost() }
        val rated = with(messaging) { posted("MSG_THERAPY_FEEDBACK", "", feedback).toMessagingPost() }

        assertEquals(MessageCustomType.PATIENT, patient.customType)
        assertNull(patient.metaData)
        assertEquals(MessageCustomType.THERAPIST, therapist.customType)
        assertEquals("Dr. Kim", therapist.sender)
        assertEquals(MessageCustomType.FEEDBACK, rated.customType)
        assertEquals(4, rated.metaData!!.painLevel)
        assertEquals("Hard today", rated.metaData!!.message)
        assertEquals(true, rated.metaData!!.hasVideo)
        assertEquals(501L, rated.metaData!!.therapyTaskResultId)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownCustomTypeIsRefused() {
        ChatServer.createUser("patient", "Jonas Berger", null)
        ChatServer.createGroupChannel("group", "patient")
        val messaging = CasparMessaging(context, MessagingStore(context))

        with(messaging) { posted("MSG_OTHER", "?").toMessagingPost() }
    }
}
