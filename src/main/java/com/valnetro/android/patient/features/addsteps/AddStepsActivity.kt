/*
 * Drives the add-steps screen from view model state. onCreate requests the therapy plan, loads the
 * conversion rules on the view model's IO scope, subscribes the LiveData observers and then sets
 * the Compose content. Each observer maps one value to an activity action: submitting toggles a
 * progress dialog, a save closes the screen with RESULT_OK, and a close request opens a confirm
 * dialog.
 */
package com.valnetro.android.patient.features.addsteps

import app.addsteps.AddStepsViewModel
import app.addsteps.ComposableSingletons
import app.addsteps.FinishActivityAction
import app.addsteps.getConversionRules
import androidx.appcompat.app.AlertDialog
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.launch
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

        // Runs on every onCreate, so a recreated activity requests the plan again.
        stepsTracker.performTherapyPlanRequest()
        // The rules the inputs are converted by: from the back end into Room, or the defaults.
        viewModel.ioScope.launch { viewModel.getConversionRules() }

        subscribeToLoading()
        subscribeToInputEnabled()
        subscribeToSaveSuccess()
        subscribeToCloseConfirmation()

        setContent {
            ComposableSingletons.AddStepsPreview()
        }
    }

    private fun subscribeToLoading() {
        viewModel.isSubmitting.observe(this, Observer {
            // True shows the progress dialog; false dismisses it, and the null check skips the
            // dismiss when no dialog was ever made.
            if (it) {
                showProgressDialog(this)
            } else {
                progressDialog?.dismiss()
            }
        })
    }

    private fun subscribeToInputEnabled() {
        viewModel.inputEnabled.observe(this, Observer { isEnabled ->
        })
    }

    private fun subscribeToSaveSuccess() {
        viewModel.saveSuccess.observe(this, Observer {
            // Any emitted value ends the screen, whatever it holds, with RESULT_OK and an Intent
            // that carries no extras.
            setResult(RESULT_OK, Intent())
            finish()
        })
    }

    // The quit dialog (DispatchCallback kind 2): "Discard" closes the screen, "Cancel" stays.
    private fun subscribeToCloseConfirmation() {
        viewModel.showCloseConfirmation.observe(this, Observer { showCloseConfirmationDialog ->
            if (showCloseConfirmationDialog) {
                val discard = FinishActivityAction(this)
                AlertDialog.Builder(this)
                    .setTitle(R.string.add_steps_quit_dialog_title)
                    .setMessage(R.string.add_steps_quit_dialog_text)
                    .setNegativeButton(R.string.add_steps_quit_dialog_cancel, null)
                    .setPositiveButton(R.string.add_steps_quit_dialog_discard) { _, _ -> discard() }
                    .show()
                // Reset to false because LiveData redelivers its last value to a new observer, for
                // example after a rotation, and a stale true would show the dialog again.
                viewModel.showCloseConfirmation.value = false
            }
        })
    }
}
