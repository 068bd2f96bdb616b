/*
 * The two kinds of legal document: terms and privacy.
 */
package com.valnetro.android.patient.features.legal

enum class LegalType {
    TERMS,
    PRIVACY
}
