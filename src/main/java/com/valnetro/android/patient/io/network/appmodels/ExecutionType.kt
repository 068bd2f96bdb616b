/*
 * Parcelable execution modes, so that a value can be passed through Android bundles.
 */
package com.valnetro.android.patient.io.network.appmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ExecutionType : Parcelable {
    LOOP_AND_SPEED,
    LOOP_AND_NO_SPEED,
    NOT_SYNCHRONIZED
}
