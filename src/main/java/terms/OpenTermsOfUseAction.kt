/*
 * Callable with no arguments that opens TermsMoreActivity under the terms of use title, showing
 * the Clinic terms text from the given Terms.
 */
package terms

import app.exercise4.Terms
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import com.valnetro.android.patient.cyrinia.R

class OpenTermsOfUseAction(
    private val activity: TermsMoreActivity,
    private val terms: Terms
) : () -> Unit {

    override fun invoke() {
        val title = activity.getString(R.string.terms_title_terms_of_use)
        TermsMoreActivity.show(activity, title, terms.clinicTermsText)
    }
}
