/*
 * Creates ValneTroMessagingService with Robolectric and calls its Firebase callbacks directly.
 * onMessageReceived gets a push whose "sendbird" data holds the chat message as JSON, and
 * onNewToken gets a new token. Results are read back from the shadow NotificationManager, the
 * PendingIntent's saved intent, MessagingStore's preferences and ChatServer's token list. The
 * token case needs the chat user to exist and be connected before the service gets the token.
 */
package com.valnetro.android.patient.features.dashboard.messaging.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.chat.ChatTestSupport
import app.storage.MessagingStore
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.ChatServer
import com.sendbird.android.SendBird
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Chat pushes become notifications that open the app at the chat; new push tokens reach the chat. */
@RunWith(RobolectricTestRunner::class)
class ValneTroMessagingServiceTest {
    /**
     * The Robolectric application, from which the notification manager and the preferences are
     * read.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both calls clear state that is shared across tests, the chat server's and Koin's.
        ChatServer.reset()
        stopKoin()
    }

    @Test
    fun aChatPushPostsANotificationOnTheChatChannelThatOpensTheEntryAtTheChat() {
        val service = Robolectric.buildService(ValneTroMessagingService::class.java).create().get()
        // The push data carries the message type, its id, its text and the sender's name, and the
        // notification is built from these.
        val payload = """{"custom_type":"MSG_THERAPIST","message_id":42,"message":"How is the knee today?","sender":{"name":"Dr. Kim"}}"""

        service.onMessageReceived(RemoteMessage.Builder("chat@fcm.googleapis.com").addData("sendbird", payload).build())

        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The test creates no channel itself, so this one must come from the service.
        assertNotNull(manager.getNotificationChannel("chat_notification_channel"))
        val notifications = shadowOf(manager)
        val notification = notifications.allNotifications.single()
        assertEquals("chat_notification_channel", notification.channelId)
        // The notification uses MessagingStyle, so its text and sender are read from its single
        // message.
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        assertEquals("How is the knee today?", style.messages.single().text)
        // The shown name begins with the sender's name and continues with " (" and more text.
        assertEquals(true, style.messages.single().person!!.name!!.startsWith("Dr. Kim ("))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(EntryActivity::class.java.name, intent.component!!.className)
        // The intent extras are keyed with this class name as a prefix.
        val extras = "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications"
        assertEquals("$extras.chat_source.is_message", intent.getStringExtra("$extras.chat_source"))
        // The default of 0 makes a missing id fail the check.
        assertEquals(42L, intent.getLongExtra("$extras.chat_message_id", 0))
        // Auto-cancel removes the notification once it is tapped.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags and Notification.FLAG_AUTO_CANCEL)
    }

    @Test
    fun eachChatNotificationOpensItsOwnMessage() {
        val service = Robolectric.buildService(ValneTroMessagingService::class.java).create().get()
        for ((id, text) in listOf(41 to "First", 42 to "Second")) {
            val payload = """{"custom_type":"MSG_THERAPIST","message_id":$id,"message":"$text","sender":{"name":"Dr. Kim"}}"""
            service.onMessageReceived(RemoteMessage.Builder("chat@fcm.googleapis.com").addData("sendbird", payload).build())
        }

        // Picks the notification for "First". Its intent must still carry 41, not the later 42, so
        // each notification keeps its own extras.
        val first = shadowOf(context.getSystemService(NotificationManager::class.java)!!).allNotifications
            .single { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)!!.messages.single().text == "First" }
        val extras = "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications"
        assertEquals(41L, shadowOf(first.contentIntent).savedIntent.getLongExtra("$extras.chat_message_id", 0))
    }

    @Test
    fun aNewTokenIsStoredAndRegisteredForTheConnectedPatient() {
        // The patient must exist on ChatServer and be connected through SendBird before the token
        // arrives, because the token is expected to be registered for that user.
        ChatServer.createUser(ChatTestSupport.PATIENT, "Jonas Berger", "session")
        SendBird.init("chat-app", context)
        SendBird.connect(ChatTestSupport.PATIENT, "session") { _, _ -> }
        val service = Robolectric.buildService(ValneTroMessagingService::class.java).create().get()

        service.onNewToken("token-2")
        // Registration is asynchronous, so the test waits until the server lists a token.
        ChatTestSupport.waitFor { ChatServer.getPushTokens(ChatTestSupport.PATIENT).isNotEmpty() }

        // The token is also kept in MessagingStore's preferences under push_notification_token.
        assertEquals("token-2", MessagingStore(context).prefs.getString("push_notification_token", null))
        assertTrue("token-2" in ChatServer.getPushTokens(ChatTestSupport.PATIENT))
    }
}
