/*
 * Runs VideoUploadService under Robolectric against the back end from
 * ExerciseFlowTestSupport.start, with the Koin module of an S3StandIn loaded on top. The test
 * saves an exercise result through the repository, writes a small video file and builds the
 * service's intent from the result's upload link and the file. It then starts the service and
 * waits until the back end holds the link on the result, the S3 objects hold the file's bytes, and
 * the service has stopped itself. setUp and tearDown start and shut down both, and Koin, around
 * each test.
 */
package com.valnetro.android.patient.features.therapy.exercise.completion

import android.content.Intent
import android.net.Uri
import app.exercise4.ExerciseResults
import app.patient.repositories.TherapyExerciseRepository
import backend.BackendStandIn
import backend.S3StandIn
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowTestSupport.waitFor
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A recorded exercise's video goes to the S3 stand-in, and its key onto the exercise result; then the service stops. */
@RunWith(RobolectricTestRunner::class)
class VideoUploadServiceTest {
    private lateinit var backend: BackendStandIn
    private lateinit var s3: S3StandIn

    @Before
    fun setUp() {
        backend = ExerciseFlowTestSupport.start()
        s3 = S3StandIn().start()
        // Loaded after the back end is set up, so the S3 definitions join the Koin context that
        // setup created.
        loadKoinModules(s3.module())
    }

    @After
    fun tearDown() {
        // Koin is stopped first so the next test can start its own context.
        stopKoin()
        backend.shutdown()
        s3.shutdown()
    }

    @Test
    fun theRecordedVideoIsUploadedAndItsKeyPatchedOntoTheResult() {
        val repository = GlobalContext.get().get<TherapyExerciseRepository>()
        val saved = runBlocking {
            // first() takes the first emission: the saved result with its id and upload link.
            repository.saveExerciseResults(
                ExerciseResults(301, 2, 3, true, 2, LocalDateTime.now().minusMinutes(2), LocalDateTime.now(), null, null)
            ).first()
        }
        // 2048 bytes counting 0 to 255 over and over as toByte wraps, so byte 300 is 44; any
        // truncated or reordered upload would not match.
        val video = File(RuntimeEnvironment.getApplication().filesDir, "VID_2024_01_01_10_00_00_000.mp4")
            .apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // What the completion screen hands over: the upload link with the file's name in it
        val token = saved.videoUpload!!.uploadLink.url.replace("\${filename}", video.name)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoUploadService::class.java)
            .putExtra("KEY_UPLOAD_TOKEN", token)
            .putExtra("KEY_VIDEO_FILE_URI", Uri.fromFile(video))
            .putExtra("KEY_EXERCISE_RESULT_ID", saved.id)

        // create and then startCommand with flags 0 and start id 1 run the service as a real start
        // would.
        val service = Robolectric.buildService(VideoUploadService::class.java, intent).create().startCommand(0, 1).get()

        waitFor("the video id on the result") { synchronized(backend) { backend.exerciseResults.single()["video_uuid"] } != null }
        // The result's video_uuid is the whole token, and the object key is the bucket path
        // followed by that token, holding exactly the file's bytes.
        assertEquals(token, backend.exerciseResults.single()["video_uuid"])
        assertArrayEquals(video.readBytes(), s3.objects["example-uploads-prod/$token"])
        // Its one upload done, the service stops itself.
        waitFor("the service to stop") { shadowOf(service).isStoppedBySelf }
    }
}
