/*
 * Maps each word of a rule's type string to an input type; unknown words look up to null.
 */
package app.addsteps

import com.valnetro.android.patient.features.addsteps.AddStepsInputType

val inputTypesByName =
    mapOf(
        "time" to AddStepsInputType.Minutes,
        "steps" to AddStepsInputType.Steps,
        "distance" to AddStepsInputType.Kilometers)
