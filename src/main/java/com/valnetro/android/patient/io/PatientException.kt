/*
 * An IOException that holds a PatientError kind and an optional message text.
 */
package com.valnetro.android.patient.io

import java.io.IOException

class PatientException(val error: PatientError, val errorMessage: String?) : IOException()
