/*
 * Lists the reasons a patient login can fail, carried by PatientLoginException.
 */
package com.valnetro.android.patient.io

enum class PatientLoginError {
    WrongCredentials, DisabledUser, TokenGeneration, WrongUserType
}
