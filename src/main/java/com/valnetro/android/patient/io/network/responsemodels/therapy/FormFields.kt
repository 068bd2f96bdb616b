package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * Form fields that go with an upload link; key is the object key of the upload.
 */
data class FormFields(
    @Json(name = "key") val key: String?
)
