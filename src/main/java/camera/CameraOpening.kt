package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.Surface
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Opens the camera and suspends until it is open (CameraDeviceCallback).
 */
@SuppressWarnings("MissingPermission")
suspend fun openCamera(manager: CameraManager, cameraId: String, handler: Handler): CameraDevice =
    suspendCancellableCoroutine { continuation ->
        manager.openCamera(cameraId, CameraDeviceCallback(continuation, cameraId), handler)
    }

/**
 * Creates a capture session on targets and suspends until it is configured
 * (CameraSessionCallback).
 */
suspend fun createCaptureSession(device: CameraDevice, targets: List<Surface>, handler: Handler): CameraCaptureSession =
    suspendCoroutine { continuation ->
        device.createCaptureSession(targets, CameraSessionCallback(continuation, device), handler)
    }
