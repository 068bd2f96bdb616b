/*
 * Models an upload target, a url plus FormFields, read from the JSON keys form_fields and url.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadToken(
    @field:Json(name = "form_fields")
    val formFields: FormFields,
    @field:Json(name = "url")
    val url: String
)
