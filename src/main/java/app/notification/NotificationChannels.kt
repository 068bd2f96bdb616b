package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Creates (or updates) the notification channel channelId with the given name; notifications on it
 * show without sound.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun Context.createNotificationChannel(channelId: String, name: String) {
    val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
    getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
}
