/*
 * Opens the detail screen with the terms-of-use title and the clinicTermsText of the currently
 * loaded terms.
 */
package app.terms

import android.content.Context

import androidx.compose.runtime.State

import com.valnetro.android.patient.features.terms.TermsDetailActivity
import com.valnetro.android.patient.cyrinia.R

import app.exercise4.Terms

internal class OpenTermsOfUseAction(
        private val termsState: State<Terms?>,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        val terms: Terms? = termsState.value

        // Checked on each click, so a click made before the terms load does nothing rather than
        // failing.
        if (terms != null) {
            val title = context.getString(R.string.terms_title_terms_of_use)
            val intent = TermsDetailActivity.createIntent(context, title, terms.clinicTermsText)
            context.startActivity(intent)
        }
    }
}
