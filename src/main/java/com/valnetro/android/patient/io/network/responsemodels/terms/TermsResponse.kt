/*
 * Terms payload: two required acceptance flags and the two matching terms texts, mapped from
 * snake_case JSON keys to camelCase properties.
 */
package com.valnetro.android.patient.io.network.responsemodels.terms

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsResponse(
  @Json(name = "accepted_caspar_terms") val acceptedCasparTerms: Boolean,
  @Json(name = "accepted_clinic_terms") val acceptedClinicTerms: Boolean,
  @Json(name = "caspar_terms_text") val casparTermsText: String,
  @Json(name = "clinic_terms_text") val clinicTermsText: String
)
