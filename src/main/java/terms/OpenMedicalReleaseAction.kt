/*
 * Callable with no arguments that opens TermsMoreActivity under the medical-information release
 * title, showing the Caspar terms text from the given Terms.
 */
package terms

import app.exercise4.Terms
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import com.valnetro.android.patient.cyrinia.R

class OpenMedicalReleaseAction(
    private val activity: TermsMoreActivity,
    private val terms: Terms
) : () -> Unit {

    override fun invoke() {
        val title = activity.getString(R.string.terms_title_release_of_medical_information)
        TermsMoreActivity.show(activity, title, terms.casparTermsText)
    }
}
