package com.valnetro.android.patient.features.addsteps

import app.addsteps.AddStepsViewModel
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Observer
import base.ActivityContext
import app.dashboard.today.TherapyPlanViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddStepsActivity : ActivityContext() {
    private val viewModel: AddStepsViewModel by viewModel()
    private val stepsTracker: TherapyPlanViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so the therapy plan request repeats whenever the activity is
        // recreated.
        stepsTracker.performTherapyPlanRequest()

        subscribeToLoading()
        subscribeToInputEnabled()
        subscribeToSaveSuccess()

        setContent {
            AddStepsPreview()
        }
    }

    private fun subscribeToLoading() {
        viewModel.loading.observe(this, Observer {
            if (it) {
                showProgressDialog(this)
            } else {
                // progressDialog may be null if loading turns false before any dialog was shown.
                progressDialog?.dismiss()
            }
        })
    }

    private fun subscribeToInputEnabled() {
        viewModel.inputEnabled.observe(this, Observer { isEnabled ->
        })
    }

    private fun subscribeToSaveSuccess() {
        // Any emission finishes the screen; the emitted value is ignored.
        viewModel.saveSuccess.observe(this, Observer {
            // The caller receives RESULT_OK with an empty Intent and no extras.
            setResult(RESULT_OK, Intent())
            finish()
        })
    }
}
