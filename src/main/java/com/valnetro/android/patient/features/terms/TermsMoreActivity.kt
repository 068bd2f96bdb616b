package com.valnetro.android.patient.features.terms

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import app.connectivity.ConnectivityLiveData
import app.exercise4.Terms
import app.terms.OpenMedicalReleaseAction
import app.terms.OpenPrivacyPolicyAction
import app.terms.OpenTermsAndConditionsAction
import app.terms.OpenTermsOfUseAction
import base.ActivityContext
import binding.TermsMoreBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import livedata.combine.setDebouncedClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import terms.TermsViewModel

/** The list of the four legal documents; each row opens its text once the terms are loaded. */
class TermsMoreActivity : ActivityContext() {
    private val viewModel: TermsViewModel by viewModel()
    private val connectivity: ConnectivityLiveData by inject()

    lateinit var binding: TermsMoreBinding

    @JvmField
    var isConnected = false

    /** The no-internet bar, dismissed when the connection comes back. */
    @JvmField
    var snackbar: BaseTransientBottomBar<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermsMoreBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // As EventDispatcher kind 6: the rows get their debounced actions once the terms arrive.
        viewModel.termsLiveData.observe(this, Observer { terms ->
            val loaded = mutableStateOf<Terms?>(terms)
            binding.termsMoreTermsOfUse.setDebouncedClickListener(onClick = OpenTermsOfUseAction(loaded, this))
            binding.termsMoreRelease.setDebouncedClickListener(onClick = OpenMedicalReleaseAction(loaded, this))
            binding.termMoreTermsAndConditions.setDebouncedClickListener(onClick = OpenTermsAndConditionsAction(this))
            binding.termsMorePrivacy.setDebouncedClickListener(onClick = OpenPrivacyPolicyAction(this))
            onTermsLoaded()
        })
        // As DispatchCallback kind 9 and CctUploadAdapter kind 7.
        viewModel.networkErrors.observe(this, Observer {
            r0_2.z(requireViewById<View>(android.R.id.content), it.errorMessage)
        })
        viewModel.otherErrors.observe(this, Observer {
            r0_2.v(requireViewById<View>(android.R.id.content), it.errorMessage)
        })
        // As ObserverAdapter MORE_TERMS_CONNECTION: loads on a switch to connected while nothing is
        // loaded yet.
        connectivity.observe(this, Observer { connection ->
            if (connection.status == ConnectivityStatus.AVAILABLE) {
                if (!isConnected && !viewModel.hasTerms()) {
                    viewModel.getTerms()
                }
                isConnected = true
                snackbar?.dismiss()
            } else if (connection.status == ConnectivityStatus.UNAVAILABLE) {
                isConnected = false
                snackbar = r0_2.y(requireViewById(android.R.id.content))
            }
            updateViews()
        })
    }

    fun onTermsLoaded() {
        updateViews()
    }

    /** The progress shows while connected and the terms are still loading. */
    fun updateViews() {
        binding.termsMoreProgress.visibility =
            if (isConnected && !viewModel.hasTerms()) View.VISIBLE else View.GONE
    }
}
