package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * The saved exercise result. videoUpload is only sent for results saved with a video; Java
 * callers read the fields directly.
 */
data class ExerciseResultResponse(
    @JvmField @Json(name = "id") val id: Long,
    @JvmField @Json(name = "video_upload") val videoUpload: VideoUploadResponse?
)

/**
 * Where the recorded video goes; its url holds a "${filename}" placeholder.
 */
data class VideoUploadResponse(
    @JvmField @Json(name = "upload_link") val uploadLink: UploadToken
)
