package com.valnetro.android.patient.features.myclinicintro

import android.os.Bundle
import androidx.activity.compose.setContent
import app.rentania.BarContent
import app.rentania.MyRentaNiaViewModel
import g.e_2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRentaNiaActivity : e_2() {
    private val viewModel by viewModel<MyRentaNiaViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.scope.launch { viewModel.loadClinicInfo() }
        // Leaves the screen as soon as loading reports false.
        viewModel.isLoading.observe(this) { if (!it) onBackPressed() }
        viewModel.isReady.observe(this) {
            // When isReady is false, an error snackbar offers a retry through getClinicInfo.
            if (!it) showErrorSnackBar { viewModel.getClinicInfo() }
        }
        setContent { BarContent() }
    }
}
