/*
 * Gson model for an exercise attached to therapy feedback. It carries a plain title and
 * description, plus per-language versions read from snake_case JSON keys.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessagingFeedbackExercise(
    val title: String?,
    val description: String?,
    @SerializedName("title_translations")
    val titleTranslations: MessagingFeedbackExerciseTranslations?,
    @SerializedName("description_translations")
    val descriptionTranslations: MessagingFeedbackExerciseTranslations?
)
