/*
 * Holds one exercise result to report: config, session, sets count and start time, plus optional
 * finish, abort and video fields, all as mutable properties. When not given, withVideo is false,
 * intensityLevel is 1, and id is System.currentTimeMillis() at construction.
 */
package com.valnetro.android.patient.io.network.requestmodels.exercise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseResultsRequest(
    @Json(name = "exercise_config_id")
    var exerciseConfigId: Long,
    @Json(name = "session_number")
    var sessionNumber: Long,
    @Json(name = "sets_count")
    var setsCount: Int,
    @Json(name = "with_video")
    var withVideo: Boolean = false,
    @Json(name = "intensity_level")
    var intensityLevel: Int = 1,
    @Json(name = "started_at")
    var startedAt: String,
    @Json(name = "finished_at")
    var finishedAt: String?,
    @Json(name = "aborted_at")
    var abortedAt: String?,
    @Json(name = "video_uuid")
    var videoUuid: String?,
    @Json(name = "id")
    var id: Long = System.currentTimeMillis()
)
