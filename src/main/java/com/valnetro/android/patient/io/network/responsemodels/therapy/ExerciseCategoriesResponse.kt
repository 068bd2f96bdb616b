/*
 * Reads exercise categories from the top-level data array. Categories nest only one level: a child
 * has an id, title and code but no children of its own.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.Json

/**
 * Exercise categories with their child categories; code is a slug such as "no-equipment".
 */
data class ExerciseCategoriesResponse(
    @Json(name = "data") val categories: List<ExerciseCategoryResponse>
)

data class ExerciseCategoryResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String,
    @Json(name = "code") val code: String,
    @Json(name = "children") val children: List<ExerciseCategoryChildResponse>
)

data class ExerciseCategoryChildResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String,
    @Json(name = "code") val code: String
)
