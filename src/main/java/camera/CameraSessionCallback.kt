/*
 * Adapts capture-session configuration callbacks to a suspended coroutine. It resumes with the
 * configured session or fails with a RuntimeException naming the device id.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CameraSessionCallback(
    private val continuation: Continuation<CameraCaptureSession>,
    private val device: CameraDevice,
) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) = continuation.resume(session)
    override fun onConfigureFailed(session: CameraCaptureSession) =
        continuation.resumeWithException(RuntimeException("Camera ${device.id} session configuration failed"))
}
