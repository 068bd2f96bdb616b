/*
 * A login failure exception that holds one PatientLoginError reason.
 */
package com.valnetro.android.patient.io

class PatientLoginException(val error: PatientLoginError) : Exception()
