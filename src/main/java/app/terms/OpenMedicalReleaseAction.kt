/*
 * Opens the detail screen with the release-of-medical-information title and the casparTermsText of
 * the currently loaded terms.
 */
package app.terms

import android.content.Context

import androidx.compose.runtime.State

import com.valnetro.android.patient.features.terms.TermsDetailActivity
import com.valnetro.android.patient.cyrinia.R

import app.exercise4.Terms

internal class OpenMedicalReleaseAction(
        private val termsState: State<Terms?>,
        private val context: Context
) : () -> Unit {
    override fun invoke() {
        val terms: Terms? = termsState.value

        // The state is read at click time, so while the terms are still null the click does
        // nothing.
        if (terms != null) {
            val title = context.getString(R.string.terms_title_release_of_medical_information)
            val intent = TermsDetailActivity.createIntent(context, title, terms.casparTermsText)
            context.startActivity(intent)
        }
    }
}
