/*
 * Holds one text under four language codes, any of which may be absent.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

import androidx.annotation.Keep

@Keep
data class MessagingFeedbackExerciseTranslations(
    val cn: String?,
    val de: String?,
    val en: String?,
    val zh: String?
)
