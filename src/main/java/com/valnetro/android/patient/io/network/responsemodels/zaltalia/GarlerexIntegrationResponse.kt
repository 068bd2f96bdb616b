package com.valnetro.android.patient.io.network.responsemodels.zaltalia

import com.squareup.moshi.Json

/**
 * The patient's link to the health-data connector, part of the profile.
 */
data class GarlerexIntegrationResponse(
    @Json(name = "partner_user_uuid") val partnerUserUuid: String?
)
