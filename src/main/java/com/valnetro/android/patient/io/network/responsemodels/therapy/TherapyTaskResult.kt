/*
 * Holds the list of Included items from a therapy task response.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TherapyTaskResult(
  val included: List<Included>
)
