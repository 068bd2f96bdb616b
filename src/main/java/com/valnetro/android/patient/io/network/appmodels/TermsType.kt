/*
 * Terms kinds, each with the lowercase string value kept beside it.
 */
package com.valnetro.android.patient.io.network.appmodels

enum class TermsType(val value: String) {
    Caspar("caspar"),
    Clinic("clinic")
}
