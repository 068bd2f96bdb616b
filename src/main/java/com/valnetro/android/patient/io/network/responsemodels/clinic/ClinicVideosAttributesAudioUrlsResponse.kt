/*
 * Holds two optional strings read from the JSON keys "en" and "de", each null when absent.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClinicVideosAttributesAudioUrlsResponse(
        @Json(name = "en")
        val en: String?,
        @Json(name = "de")
        val de: String?
) {

}
