package camera

import android.content.pm.ActivityInfo
import android.hardware.camera2.CameraDevice
import com.valnetro.android.patient.features.therapy.exercise.execution.camera.CameraFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

class InitializeCameraCoroutine(private val fragment: CameraFragment) {

    /**
     * Opens the camera and starts the preview. It also starts recording when recording is enabled
     * and no video has been saved yet.
     */
    suspend fun initializeCamera() {
        val manager = fragment.cameraManager
        val cameraId = fragment.cameraId.value
        val handler = fragment.cameraHandler

        // Open the selected camera
        fragment.cameraDevice = suspendCancellableCoroutine { continuation ->
            manager.openCamera(cameraId, CameraDeviceCallback(continuation, cameraId), handler)
        }

        // A request may only target surfaces listed here. The record request below targets both.
        val surfaces = listOf(
            fragment.viewFinder.holder.surface,
            fragment.inputSurface
        )

        // Create a capture session targeting the viewfinder and recorder surfaces
        fragment.captureSession = suspendCoroutine { continuation ->
            val device = fragment.cameraDevice
            device.createCaptureSession(
                surfaces,
                CameraSessionCallback(continuation, device),
                handler
            )
        }

        // Once we have a valid capture session, we send a capture request in
        // repeating mode to the camera (which will continue running until the
        // session is closed or a different request is sent).
        fragment.captureSession.setRepeatingRequest(
            fragment.captureSession.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                .apply { addTarget(fragment.viewFinder.holder.surface) }
                .build(),
            null, handler
        )

        // Once a video is saved, only the preview is restarted.
        if (fragment.recordingEnabled.value && !fragment.videoSaved) {
            // Lock screen to the current orientation while recording
            fragment.requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LOCKED

            // Session configured, now we create a recording capture request
            fragment.captureSession.setRepeatingRequest(
                fragment.captureSession.device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                    .apply {
                        // This repeating request replaces the preview request, so the viewfinder
                        // is targeted again to keep the preview live while recording.
                        addTarget(fragment.viewFinder.holder.surface)
                        addTarget(fragment.inputSurface)
                    }
                    .build(),
                null, handler
            )

            // Prepare the recorder and start recording
            fragment.mediaRecorder.also { recorder ->
                recorder.prepare()
                // MediaRecorder requires prepare() before start().
                recorder.start()
            }
            System.currentTimeMillis()
        }
    }
}
