/*
 * Marks an authentication failure as an IOException that carries no message or extra data.
 */
package com.valnetro.android.patient.io

import java.io.IOException

class PatientAuthException : IOException()
