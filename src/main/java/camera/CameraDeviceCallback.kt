/*
 * Bridges Camera2 device state callbacks to a coroutine suspended until a camera opens. Success
 * resumes it with the device. On disconnection or an error, the device is closed, the event is
 * logged, and the coroutine fails with a RuntimeException naming cameraId.
 */
package camera

import android.hardware.camera2.CameraDevice
import app.log.DebugLog
import app.di.LoggerConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CameraDeviceCallback(
    private val continuation: CancellableContinuation<CameraDevice>,
    private val cameraId: String
) : CameraDevice.StateCallback() {

    /** Called with the camera once the device is opened successfully */
    override fun onOpened(device: CameraDevice) {
        continuation.resume(device)
    }

    /** Called when the camera is disconnected */
    override fun onDisconnected(device: CameraDevice) {
        DebugLog.error("Camera $cameraId has been disconnected")
        LoggerConfig.logger.logWarn("Camera $cameraId has been disconnected")
        device.close()
        // This callback can arrive after onOpened has already resumed the coroutine or after
        // cancellation, so the isActive check avoids a second resume, which would throw.
        if(continuation.isActive) continuation.resumeWithException(RuntimeException("Camera $cameraId has been disconnected"))
    }

    /** Called when the camera encounters an error */
    override fun onError(device: CameraDevice, error: Int) {
        // Maps the code to a label, so ERROR_CAMERA_IN_USE on camera "0" yields a message ending
        // "Camera in use", and unlisted codes read "Unknown".
        val msg = when (error) {
            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
            else -> "Unknown"
        }
        val exc = RuntimeException("Camera $cameraId error: ($error) $msg")
        device.close()
        if(continuation.isActive) continuation.resumeWithException(exc)
        LoggerConfig.logger.logException(exc.message ?: "", exc)
    }
}
