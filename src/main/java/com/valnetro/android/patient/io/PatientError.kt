/*
 * Names the two kinds of failure that PatientException can carry.
 */
package com.valnetro.android.patient.io

enum class PatientError {
    NetworkError, ApiError
}
