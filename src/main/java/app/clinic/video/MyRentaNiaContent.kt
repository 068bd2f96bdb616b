/*
 * Shows the clinic intro screen once the view model has loaded a clinic, and reports errors as
 * snackbars. The view model's clinic and error LiveData drive recomposition. The buttons write
 * back to its flags. Video errors and patient errors both go through one SnackbarHostState, which
 * is drawn inside a scrolling constraint layout.
 */
package app.clinic.video

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.rentania.MyRentaNiaViewModel
import com.valnetro.android.patient.io.PatientException
import org.koin.androidx.compose.getViewModel

@Composable
fun MyRentaNiaContent() {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel: MyRentaNiaViewModel = getViewModel()
    // Both start as null until their first emission.
    val clinicStateFlow by viewModel.clinicState.observeAsState(null)
    val error by viewModel.error.observeAsState(null)

    val snackbarHostState = remember { SnackbarHostState() }

    // Nothing is shown until the clinic has been loaded.
    if (clinicStateFlow == null) {
        // The scope, view model and snackbar state are created before this return, so they survive
        // while the clinic is still null and are reused once it loads.
        return
    }
    val clinic = clinicStateFlow!!.copy()

    Scaffold { _ ->
        ConstraintLayout(
            constraintSet = ConstraintSet(SnackbarConstraintSet),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The callbacks, in order, set navigateToDetail, queue the video error snackbar in
            // this composition's scope, and set closeActivity.
            ClinicPreviewContent(
                clinic,
                SetFirstFlagAction(viewModel),
                VideoErrorHandler(scope, snackbarHostState, context),
                SetSecondFlagAction(viewModel)
            )

            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.layoutId("snackbar"),
                snackbar = { snackbarData -> SnackbarContent(snackbarData, snackbarHostState) }
            )

            // Delegated properties cannot be smart cast, so the value is read into a local first.
            val error = error
            if (error is PatientException) {
                // Keyed on the exception, so the snackbar is shown once for each new error
                // instance rather than on every recomposition.
                LaunchedEffect(error, block = PatientErrorSnackbarJob(error, snackbarHostState, context))
            }
        }
    }

}
