/*
 * Creates the terms description TextView, styled as secondary body text with a transparent ripple
 * background. It attaches four clickable spans whose actions open the terms of use, the medical
 * release, the privacy policy and the terms and conditions screens.
 */
package app.terms

import android.content.Context
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.State

import com.valnetro.android.patient.cyrinia.R

import app.exercise4.Terms
import livedata.combine.setClickableSpan

internal class TermsDescriptionViewFactory(
        private val context: Context,
        private val termsState: State<Terms?>
) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        // The view itself is built with the context passed to invoke. The strings, the drawable
        // and every span action use the context given to the constructor.
        val textView = TextView(context, null, 0, R.style.ValneTroText_Body2_Secondary)

        textView.text = this.context.getText(R.string.terms_description)
        textView.background = AppCompatResources.getDrawable(this.context, R.drawable.transparent_ripple)
        textView.setClickableSpan(
                this.context.getString(R.string.terms_link_terms_of_use),
                OpenTermsOfUseAction(termsState, this.context)
        )
        textView.setClickableSpan(
                this.context.getString(R.string.terms_link_release_of_medical_information),
                OpenMedicalReleaseAction(termsState, this.context)
        )
        textView.setClickableSpan(
                this.context.getString(R.string.terms_link_privacy_policy),
                OpenPrivacyPolicyAction(this.context)
        )
        textView.setClickableSpan(
                this.context.getString(R.string.terms_link_terms_and_conditions),
                OpenTermsAndConditionsAction(this.context)
        )

        return textView
    }
}
