/*
 * Intro screen drawn by IntroComposables.barContent that loads clinic data as soon as it is
 * created. Two Boolean LiveData flags from the view model drive navigation: one closes the screen,
 * the other replaces it with PellaRoActivity. Both observers ignore false and set the flag back to
 * false after acting, so the same event is not handled twice. Load errors show a snackbar that
 * retries the request.
 */
package com.valnetro.android.patient.features.myclinicintro

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.rentania.IntroComposables
import app.rentania.MyRentaNiaViewModel
import app.rentania.performClinicRequest
import base.ActivityContext
import com.valnetro.android.patient.features.pellaro.PellaRoActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyRentaNiaActivity : ActivityContext() {
    private val viewModel by viewModel<MyRentaNiaViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in the view model's scope, so the request is tied to the view model's lifetime
        // rather than to this activity instance.
        viewModel.scope.launch { viewModel.performClinicRequest() }
        // "Not now" leaves the screen (ObserverAdapter kind MCI_CLOSE_ACTIVITY).
        viewModel.closeActivity.observe(this) {
            if (it) {
                finish()
                viewModel.closeActivity.value = false
            }
        }
        // "More info" opens the clinic's details in place of this screen (CctUploadAdapter kind 6).
        viewModel.navigateToDetail.observe(this) {
            if (it) {
                startActivity(Intent(this, PellaRoActivity::class.java))
                finish()
                viewModel.navigateToDetail.value = false
            }
        }
        // A failed load offers a retry.
        viewModel.error.observe(this) { showErrorSnackBar(it) { viewModel.performClinicRequest() } }
        setContent { IntroComposables.barContent() }
    }
}
