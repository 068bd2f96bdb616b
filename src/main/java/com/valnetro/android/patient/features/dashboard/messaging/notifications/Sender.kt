/*
 * Gson model for the payload's sender object, of which only the name is read.
 */
package com.valnetro.android.patient.features.dashboard.messaging.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Sender(@SerializedName("name") val name: String)
