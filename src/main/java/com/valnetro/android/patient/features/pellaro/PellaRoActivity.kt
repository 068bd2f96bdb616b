package com.valnetro.android.patient.features.pellaro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import g.e_2
import kotlinx.coroutines.launch
import pellaro.PellaRoScaffold
import pellaro.PellaRoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PellaRoActivity : e_2() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PellaRoActivity::class.java)
        }
    }

    private val viewModel by viewModel<PellaRoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after rotation, because savedInstanceState
        // is not checked.
        viewModel.scope.launch { viewModel.loadClinicInfo() }
        viewModel.loading.observe(this) {
            // A false loading value shows an error snackbar whose retry calls getClinicInfo.
            if (!it) showErrorSnackBar { viewModel.getClinicInfo() }
        }
        setContent { PellaRoScaffold() }
    }
}
