package com.valnetro.android.patient.features.pellaro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import base.ActivityContext
import kotlinx.coroutines.launch
import pellaro.PellaRoComposables
import pellaro.PellaRoViewModel
import pellaro.performClinicRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen that loads clinic data through PellaRoViewModel when it is created and draws it with
 * PellaRoComposables.scaffoldLambda. Errors from the view model show a snackbar whose retry starts
 * the same request again in the view model's scope.
 */
class PellaRoActivity : ActivityContext() {
    companion object {
        /**
         * Builds an explicit intent with no extras, since the screen needs no input to start.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, PellaRoActivity::class.java)
        }
    }

    private val viewModel by viewModel<PellaRoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.scope.launch { viewModel.performClinicRequest() }
        viewModel.error.observe(this) {
            // A failed load shows an error snackbar whose retry loads the clinic again.
            showErrorSnackBar(it) { viewModel.scope.launch { viewModel.performClinicRequest() } }
        }
        setContent { PellaRoComposables.scaffoldLambda() }
    }
}
