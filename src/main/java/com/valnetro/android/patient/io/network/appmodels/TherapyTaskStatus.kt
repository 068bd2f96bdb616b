/*
 * Parcelable task states that can be passed through Android bundles or intents.
 */
package com.valnetro.android.patient.io.network.appmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TherapyTaskStatus : Parcelable {
    ACTIVE,
    MISSED,
    COMPLETED,
    PENDING
}
