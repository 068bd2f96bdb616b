/*
 * Receives Firebase push messages that carry chat payloads and turns each into a messaging-style
 * notification that opens EntryActivity with the message id. onMessageReceived parses the
 * "sendbird" data entry into SendBirdPNPayload, builds the author, the launch intent and the
 * notification, makes sure the channel exists and posts it. onNewToken hands each new token to
 * both MessagingStore and the SendBird SDK.
 */
package com.valnetro.android.patient.features.dashboard.messaging.notifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import app.storage.MessagingStore
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import com.valnetro.android.patient.cyrinia.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.sendbird.android.SendBird
import counters.SequenceHolder
import org.koin.android.ext.android.get
import java.util.Calendar

internal class ValneTroMessagingService : FirebaseMessagingService() {

    /**
     * Resolved from Koin only when a token arrives.
     */
    private val chatServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MessagingStore>()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val json = Gson()
        val data = remoteMessage.data
        // Only the sendbird entry of the data map is read; other keys are ignored.
        val pushMessage = json.fromJson(data["sendbird"], SendBirdPNPayload::class.java)
        val messageId = pushMessage.messageId
        val messageText = pushMessage.message
        // The time shown is when the push arrived, not when the message was sent.
        val messageCreated = Calendar.getInstance().timeInMillis
        val senderName = pushMessage.sender.name

        // The sender is shown together with the app's name
        val appName = packageManager.getApplicationLabel(applicationInfo) as String
        val author = Person.Builder()
            .setName("$senderName ($appName)")
            .setIcon(IconCompat.createWithResource(this, R.drawable.ic_chat_notification_colored))
            .build()
        val chatMessage = NotificationCompat.MessagingStyle.Message(messageText, messageCreated, author)

        // NEW_TASK with CLEAR_TASK replaces any existing task, so the app starts afresh at
        // EntryActivity; the extras mark the launch as coming from a chat message and carry its
        // id.
        val intent = Intent(this, EntryActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(
                "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source",
                "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_source.is_message"
            )
            putExtra(
                "com.valnetro.android.patient.features.dashboard.messaging.notifications.CasparNotifications.chat_message_id",
                messageId
            )
        }
        // A request code derived from the message id gives each chat notification its own
        // PendingIntent, so tapping an older one carries its own message id.
        val pendingIntent = PendingIntent.getActivity(this, messageId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Posted on the same channel id that is created below.
        val notification = NotificationCompat.Builder(this, "chat_notification_channel")
            .setSmallIcon(R.drawable.ic_chat_notification)
            .setStyle(NotificationCompat.MessagingStyle(author).addMessage(chatMessage))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // A fresh counter value for each push keeps every message as its own notification instead
        // of replacing the previous one.
        val notificationId = SequenceHolder.counter.incrementAndGet()
        // The channel must exist before posting on it (Android 8+); creating it again is a no-op.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("chat_notification_channel", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.bottom_nav_chat)).build()
        )
        NotificationManagerCompat.from(this).notify(notificationId, notification)
    }

    /**
     * Firebase calls this when the device token is created or replaced; the token is saved
     * locally, then registered with the chat SDK, whose callback result is ignored.
     */
    override fun onNewToken(token: String) {
        val service = chatServiceLazy.value
        service.setPushNotificationToken(token)
        // Registered with the chat for the connected user, or kept by the SDK until it connects.
        SendBird.registerPushTokenForCurrentUser(token) { _, _ -> }
    }
}
