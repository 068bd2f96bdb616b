/*
 * Callable with no arguments that opens TermsMoreActivity with the privacy policy title and text
 * built by buildLegalText for LegalType.PRIVACY, needing only the activity.
 */
package terms

import app.legal.buildLegalText
import com.valnetro.android.patient.features.legal.LegalType
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import com.valnetro.android.patient.cyrinia.R

class OpenPrivacyPolicyAction(
    private val activity: TermsMoreActivity
) : () -> Unit {

    override fun invoke() {
        val title = activity.getString(R.string.terms_title_privacy_policy)
        TermsMoreActivity.show(activity, title, buildLegalText(activity, LegalType.PRIVACY))
    }
}
