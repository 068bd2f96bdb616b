/*
 * Extends Exception rather than IOException, so IOException handlers do not catch it.
 */
package com.valnetro.android.patient.io

class PatientInvalidTokenException : Exception()
