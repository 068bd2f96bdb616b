package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One exercise configuration. Read by ExerciseConfigResponseJsonAdapter, whose defaults
 * constructor expects exactly this parameter order and these four defaulted parameters (title,
 * introduction, instruction, exerciseType).
 */
@JsonClass(generateAdapter = true)
data class ExerciseConfigResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "exercise_id") val exerciseId: Long,
    @Json(name = "video_urls") val videoUrlsResponse: VideoUrlsResponse,
    @Json(name = "audio_urls") val audioUrlsResponse: AudioUrlsResponse,
    @Json(name = "title") val title: String? = null,
    @Json(name = "introduction") val introduction: String? = null,
    @Json(name = "instruction") val instruction: String? = null,
    @Json(name = "kind") val kind: String,
    @Json(name = "exercise_type") val exerciseType: String? = null,
    @Json(name = "execution_type") val executionType: String?,
    @Json(name = "keywords") val keywords: List<String>,
    @Json(name = "category_ids") val categoryIds: List<Long>,
    @Json(name = "sets_count") val setsCount: Int,
    @Json(name = "sets_pause") val setsPause: Int,
    @Json(name = "repetitions_count") val repetitionsCount: Int,
    @Json(name = "repetition_duration") val repetitionDuration: Int?,
    @Json(name = "duration") val duration: Int,
    @Json(name = "extra_note") val extraNote: String?,
    @Json(name = "feedback") val feedback: Boolean,
    @Json(name = "total_task_duration") val totalTaskDurationInMinutes: Int
)
