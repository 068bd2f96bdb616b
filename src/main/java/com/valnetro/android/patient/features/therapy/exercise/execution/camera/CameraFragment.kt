/*
 * Shows a front-camera preview in an AutoFitSurfaceView and can record the same frames to an MP4
 * file. When the surface appears, it picks a preview size and sets the view's ratio, then opens
 * the camera on a dedicated handler thread. It builds a capture session over the preview surface,
 * plus a persistent encoder surface when recording is enabled. Recording starts once per fragment
 * instance. onStop closes the camera, stops the recorder and publishes the file Uri to the shared
 * exercise view model. Boolean flags track which lazy resources exist, so teardown never creates
 * them just to release them.
 */
package com.valnetro.android.patient.features.therapy.exercise.execution.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaCodec
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import camera.SizeConstants
import camera.SmartSize
import com.valnetro.android.patient.cyrinia.R
import app.log.DebugLog
import camera.createCaptureSession
import camera.openCamera
import app.therapy.exercise.ExerciseFlowViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.di.LoggerConfig
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.CasparPrefs

class CameraFragment : Fragment(), KoinComponent {
    private val mainViewModel: ExerciseFlowViewModel by sharedViewModel()
    private val koinDependency: CasparPrefs by inject()
    /**
     * Read once, on first access, and then fixed for the fragment's lifetime.
     */
    private val recordingEnabled by lazy { koinDependency.isRecordEnabled() }

    private val cameraManager: CameraManager by lazy {
        requireContext().applicationContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Falls back to an empty string when no camera reports a front-facing lens.
     */
    private val cameraId: String by lazy {
        cameraManager.cameraIdList.firstOrNull { id ->
            cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: ""
    }

    /**
     * Builds a timestamped name, down to milliseconds, inside the app's private files directory.
     * Locale.US keeps the digits ASCII.
     */
    @JvmName("newOutputFile")
    private fun getOutputFile() = File(requireContext().filesDir, "VID_${SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(Date())}.mp4")

    /**
     * Lazy, so every recorder created by this fragment writes to the same single path.
     */
    private val outputFile by lazy {
        getOutputFile()
    }

    private lateinit var surfaceHolderCallback: SurfaceHolder.Callback;
    private lateinit var viewFinder: AutoFitSurfaceView;

    /**
     * Started at construction and quit in onDestroy. All camera callbacks and repeating requests
     * run on this thread.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    /**
     * A persistent surface can outlive the recorders attached to it. A throwaway recorder is
     * prepared against it and released at once, so the surface is configured before it becomes a
     * capture target. The flag lets onDestroy release it only if it was created.
     */
    private val inputSurface: Surface by lazy {
        mediaRecorderPrepared = true
        MediaCodec.createPersistentInputSurface().apply {
            createMediaRecorder(this).also {
                it.prepare()
                it.release()
            }
        }
    }

    private var mediaRecorderPrepared = false
    private var recorderInitialized = false
    /**
     * The real recorder shares the persistent surface and output file with the throwaway one. The
     * flag lets onDestroy skip release without forcing creation.
     */
    private val mediaRecorder by lazy {
        recorderInitialized = true
        createMediaRecorder(inputSurface)
    }
    /**
     * The setter order follows the MediaRecorder state machine: the source before the output
     * format, and the format before the encoder. The bit rate is 10,000,000 bits per second.
     */
    private fun createMediaRecorder(surface: Surface): MediaRecorder {
        return MediaRecorder().apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(outputFile.absolutePath)
            setVideoEncodingBitRate(10000000)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setInputSurface(surface)
        }
    }

    var captureSession: CameraCaptureSession? = null
    var cameraDevice: CameraDevice? = null
    /**
     * Set after the first stop attempt, even a failed one, so stop is never called twice. Later
     * sessions then stop feeding the encoder surface.
     */
    private var videoSaved = false;
    /**
     * Guards against preparing and starting the recorder again when the camera is reopened after
     * onStop.
     */
    private var recorderStarted = false


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the lazily resolved cameraId here, before any view exists, only to attach camera
        // details to the logger.
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        if (Build.VERSION.SDK_INT >= 28) {
            LoggerConfig.logger.putAttribute("KEY_CAMERA_INFO",
                cameraCharacteristics.get(CameraCharacteristics.INFO_VERSION) ?: "")
        }
        LoggerConfig.logger.putAttribute("KEY_LENS_FACING", when(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
            CameraCharacteristics.LENS_FACING_FRONT -> "front camera"
            CameraCharacteristics.LENS_FACING_BACK -> "back camera"
            CameraCharacteristics.LENS_FACING_EXTERNAL -> "external camera"
            else -> "unknown"
        })
    }

    /**
     * The flags keep the lazy getters from running here, which would build a recorder or surface
     * only to release it.
     */
    override fun onDestroy() {
        super.onDestroy()

        cameraThread.quitSafely()
        if (recorderInitialized) mediaRecorder?.release()
        if (mediaRecorderPrepared) inputSurface?.release()
    }

    override fun onStop() {
        super.onStop()

        // Without camera permission nothing was opened or recorded, so there is nothing to tear
        // down.
        if (requireContext().checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            cameraDevice?.close()
        } catch (e : Throwable) {
            DebugLog.error("Error closing camera " + e)
            LoggerConfig.logger.logError("Error closing camera " + e, e);
        }

        // Runs only for a recording that actually started and was not yet finalized. On failure
        // the Uri is not published, but videoSaved still becomes true.
        if (recordingEnabled && recorderStarted && !videoSaved) {
            DebugLog.info("Recorded video is saved in " + Uri.fromFile(outputFile))
            try {
                mediaRecorder.stop();
                mainViewModel.imageUri.value = Uri.fromFile(outputFile)
            } catch (e: RuntimeException) {
                DebugLog.error("Error stopping recorder " + e)
                LoggerConfig.logger.logError("Error stopping recorder " + e, e);
            }
            videoSaved = true;
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Find the finder view
        viewFinder = view.findViewById<AutoFitSurfaceView>(R.id.cameraPreview)!!

        // Runs each time the surface is created. After a stop and restart, it opens the camera
        // again through initializeCamera.
        surfaceHolderCallback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {

                if (requireContext().checkSelfPermission(android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                    DebugLog.warn("No permission for camera, just showing black fragment.");
                    LoggerConfig.logger.logWarn("No permission for camera, just showing black fragment.");
                    return;
                }

                // Get a appropriate resolution for the camera preview
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val displaySize = Point()
                viewFinder.display.getRealSize(displaySize)
                val screenSize = SmartSize(displaySize.x, displaySize.y)
                // Limit the preview to the largest supported size that fits the screen
                val maxSize = if (screenSize.longSide < SizeConstants.FULL_HD.longSide
                        && screenSize.shortSide < SizeConstants.FULL_HD.shortSide) {
                    screenSize
                } else {
                    SizeConstants.FULL_HD
                }
                val config = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder::class.java)
                val allSizes = config.getOutputSizes(SurfaceHolder::class.java)
                // Sizes are ordered by area from largest to smallest. If maxSize is 1920x1080 and
                // the camera offers 3840x2160, 1920x1080 and 1280x720, first() picks 1920x1080.
                val validSizes = allSizes
                    .sortedWith(compareBy { it.height * it.width })
                    .map { SmartSize(it.width, it.height) }
                    .reversed()
                // first() throws NoSuchElementException if no output size fits within maxSize.
                val previewSize = validSizes.first {
                    it.longSide <= maxSize.longSide && it.shortSide <= maxSize.shortSide
                }.size

                require(previewSize.width > 0 && previewSize.height > 0) { "Size cannot be negative" }
                // For example, 1920/1080 gives about 1.778, which AutoFitSurfaceView inverts on a
                // portrait display.
                viewFinder.aspectRatio = previewSize.width / previewSize.height.toFloat()
                viewFinder.holder.setFixedSize(previewSize.width, previewSize.height)
                viewFinder.requestLayout()

                // Posting defers opening the camera until this callback returns and the requested
                // layout can be processed.
                viewFinder.post { initializeCamera() }

            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        };

        viewFinder.holder.addCallback(surfaceHolderCallback)
    }

    /**
     * The camera is opened and the session built inside the fragment's lifecycleScope, so this
     * work is cancelled when the fragment is destroyed.
     */
    @SuppressLint("MissingPermission")
    private fun initializeCamera() = lifecycleScope.launch {

        // Open the selected camera
        cameraDevice = openCamera(cameraManager, cameraId, cameraHandler)
        // If the fragment stopped while the camera was opening, onStop has already run and will
        // not see this device, so it is closed here.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            cameraDevice?.close()
            return@launch
        }

        // Creates list of Surfaces where the camera will output frames
        val targets =
                if (recordingEnabled)
                    listOf(viewFinder.holder.surface, inputSurface)
                else
                    listOf(viewFinder.holder.surface)
        // Start a capture session
        captureSession = createCaptureSession(cameraDevice!!, targets, cameraHandler)

        val captureRequest = cameraDevice!!.createCaptureRequest(
                CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(viewFinder.holder.surface)
            // Once the video is saved, frames no longer go to the encoder surface, although the
            // session still lists it.
            if (recordingEnabled && !videoSaved) addTarget(inputSurface)
        }

        captureSession?.setRepeatingRequest(captureRequest.build(), null, cameraHandler);

        // Touching mediaRecorder here creates it on the surface already built above. Prepare must
        // come before start.
        if (recordingEnabled && !recorderStarted) {
            // Finalizes recorder setup and starts recording
            mediaRecorder?.apply {
                prepare()
                start()
            }
            recorderStarted = true
        }

    }

    /**
     * From Koin
     */
    override fun getKoin(): Koin {
        return super.getKoin();
    }
}
