/*
 * Gson model for extra data on a post: a feedback exercise, session rating, pain level and id, a
 * video flag and a task result id, read from snake_case keys.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessagingPostMetaData(
    @SerializedName("exercise")
    val exercise: MessagingFeedbackExercise?,
    @SerializedName("session_valuation")
    val sessionValuation: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("pain_level_id")
    val painLevelId: Int?,
    @SerializedName("pain_level")
    val painLevel: Int?,
    @SerializedName("has_video")
    val hasVideo: Boolean,
    @SerializedName("therapy_task_result_id")
    val therapyTaskResultId: Long?
) {
    /**
     * An empty companion lets extension functions be declared on the type name itself.
     */
    companion object
}
