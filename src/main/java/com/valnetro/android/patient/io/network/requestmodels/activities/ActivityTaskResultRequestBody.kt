/*
 * Top-level request envelope whose JSON form holds one object under the key data.
 */
package com.valnetro.android.patient.io.network.requestmodels.activities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityTaskResultRequestBody(@Json(name = "data") val data: ActivityTaskResultRequestBodyData)
