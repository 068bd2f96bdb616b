/*
 * Runs recorded-video uploads in a foreground service, where each start command carries an upload
 * link, a video file uri and an exercise result id. onStartCommand refreshes the foreground
 * notification, then launches one IO coroutine per command. That coroutine uploads the file,
 * patches the exercise result with the returned video uuid, and logs PatientException failures. A
 * counter kept on the main thread tracks unfinished uploads, so the service stops itself only
 * after the last one. onDestroy cancels every coroutine still running in serviceScope.
 */
package com.valnetro.android.patient.features.therapy.exercise.completion

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import app.di.LoggerConfig
import app.notification.createNotificationChannel
import app.usecases.UploadRecordedVideoUseCase
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoUploadService : Service(), KoinComponent {

    private val koinUploadRepository: UploadRecordedVideoUseCase by inject()
    private val serviceJob = Job()
    /**
     * All uploads run as children of serviceJob on the IO dispatcher, so cancelling that one job
     * stops them together.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    // Uploads started and not yet done; counted on the main thread.
    private var uploads = 0

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            createNotificationChannel("CHANNEL_ID_VIDEO_UPLOAD", "Upload service")
        }

        // A service started with startForegroundService must enter the foreground soon after, so
        // this runs as soon as it is created.
        showForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceJob.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotification {
            // Incremented on the main thread where onStartCommand runs, matching the decrement
            // below. For example, two commands give 2; the first to finish brings it to 1 and the
            // service keeps running, and the second brings it to 0 and calls stopSelf.
            uploads++
            serviceScope.launch {
                // Each !! throws inside the coroutine if the intent or an extra is missing.
                val uploadToken = intent!!.extras!!.getString("KEY_UPLOAD_TOKEN", "")
                val videoFileUri = intent.extras!!.getParcelable<Uri>("KEY_VIDEO_FILE_URI")!!
                val exerciseResultId = intent.extras!!.getLong("KEY_EXERCISE_RESULT_ID")
                try {
                    val videoUuid = koinUploadRepository.uploadVideoToAmazonS3(uploadToken, videoFileUri).first()
                    // The uuid returned by the upload links the video to the exercise result; a
                    // PatientException from either step skips the rest and is logged.
                    koinUploadRepository.patchExerciseResults(videoUuid, exerciseResultId).flowOn(Dispatchers.IO).first()
                } catch (e: PatientException) {
                    LoggerConfig.logger.logError(e.errorMessage ?: "Recorded video upload error", e)
                }
                // Removes the foreground notification as each upload finishes, whether it
                // succeeded or not.
                stopForeground(true)
                // The service stops when its last upload is done.
                withContext(Dispatchers.Main) { if (--uploads == 0) stopSelf() }
            }
        }
        // A restart after the process was killed hands the same intent again, so its upload runs anew.
        return START_REDELIVER_INTENT
    }

    private fun showForegroundNotification(block: (() -> Job)? = null) {
        val pendingIntent = PendingIntent.getActivity(this, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val title = getString(R.string.notification_video_upload_title)
        val text = getString(R.string.notification_video_upload_text)
        val icon = R.drawable.ic_file_upload_white

        val builder: Notification.Builder = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification.Builder(this, "CHANNEL_ID_VIDEO_UPLOAD")
        } else {
            Notification.Builder(this)
        }
        builder.setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(icon)
        val notification = builder.build()

        // A fixed id means each call replaces the same notification rather than adding another.
        val id = 1
        startForeground(id, notification)
        // The block runs only after startForeground, so each upload starts with the service
        // already in the foreground; the Job it returns is not kept.
        block?.invoke()
    }

    override fun onBind(intent: Intent): IBinder? {
        // We don't provide binding, so return null
        return null
    }
}
