/*
 * Callable with no arguments that opens TermsMoreActivity with the terms and conditions title and
 * text built by buildLegalText for LegalType.TERMS.
 */
package terms

import app.legal.buildLegalText
import com.valnetro.android.patient.features.legal.LegalType
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import com.valnetro.android.patient.cyrinia.R

class OpenTermsAndConditionsAction(
    private val activity: TermsMoreActivity
) : () -> Unit {

    override fun invoke() {
        val title = activity.getString(R.string.terms_title_terms_and_conditions)
        TermsMoreActivity.show(activity, title, buildLegalText(activity, LegalType.TERMS))
    }
}
