/*
 * Shows one legal text. createIntent puts the title and text into extras, and onCreate reads them
 * back into the window title and the two text views.
 */
package com.valnetro.android.patient.features.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.ActivityContext
import com.valnetro.android.patient.cyrinia.R

/** One legal text under its title, opened from the terms links and the legal list. */
class TermsDetailActivity : ActivityContext() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_detail)
        title = intent.getStringExtra(EXTRA_TITLE)
        // The header shows the same value as the window title, read back through the activity's
        // title property.
        requireViewById<TextView>(R.id.termsDetailTitle).text = title
        // A missing text extra gives null, which leaves the text view empty.
        requireViewById<TextView>(R.id.termsDetailText).text = intent.getStringExtra(EXTRA_TEXT)
    }

    companion object {
        /**
         * Both keys are private, so only createIntent can fill them.
         */
        private const val EXTRA_TITLE = "extras_terms_detail_title"
        private const val EXTRA_TEXT = "extras_terms_detail_text"

        @JvmStatic
        fun createIntent(context: Context, title: String, text: String): Intent =
            Intent(context, TermsDetailActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT, text)
    }
}
