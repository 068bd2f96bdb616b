/*
 * Three kinds of step input: Minutes, Steps and Kilometers.
 */
package com.valnetro.android.patient.features.addsteps

enum class AddStepsInputType {
    Minutes,
    Steps,
    Kilometers
}
