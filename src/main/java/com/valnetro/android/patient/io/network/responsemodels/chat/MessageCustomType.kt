/*
 * Lists the three kinds of chat message, each with its wire string.
 */
package com.valnetro.android.patient.io.network.responsemodels.chat

enum class MessageCustomType(val value: String) {
    PATIENT("MSG_PATIENT"),
    THERAPIST("MSG_THERAPIST"),
    FEEDBACK("MSG_THERAPY_FEEDBACK")
}
