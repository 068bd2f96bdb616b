/*
 * Opens the detail screen with the terms-and-conditions title and the legal text built for
 * LegalType.TERMS. It reads no loaded state, so every call starts the activity.
 */
package app.terms

import android.content.Context

import com.valnetro.android.patient.features.legal.LegalType
import com.valnetro.android.patient.features.terms.TermsDetailActivity
import com.valnetro.android.patient.cyrinia.R

import app.legal.LegalTextProvider.buildLegalText

internal class OpenTermsAndConditionsAction(
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        val title = context.getString(R.string.terms_title_terms_and_conditions)
        val text = buildLegalText(context, LegalType.TERMS)
        val intent = TermsDetailActivity.createIntent(context, title, text)
        context.startActivity(intent)
    }
}
