package com.valnetro.android.patient.features.terms

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Observer
import base.ActivityContext
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import terms.TermsComposables
import terms.TermsViewModel

/**
 * Shown by the entry while the platform or clinic terms are not accepted. Accepting both goes back
 * to the entry, which routes on.
 */
class TermsActivity : ActivityContext() {
    private val viewModel: TermsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The terms-of-use and medical-release links show the texts of the terms response.
        viewModel.getTerms()
        // As ActionCallback kind 5: accepted → the entry, and this screen closes.
        viewModel.termsAccepted.observe(this, Observer { accepted ->
            if (accepted) {
                startActivity(EntryActivity.createIntent(this))
                finish()
            }
        })
        setContent(content = TermsComposables.composableLambda)
    }
}
