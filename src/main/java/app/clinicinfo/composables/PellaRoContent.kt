/*
 * Observes the clinic info and the error from PellaRoViewModel's LiveData. Once a clinic is
 * present, it builds a vertically scrolling ConstraintLayout. ClinicInfoContent receives the
 * clinic, context, coroutine scope, snackbar host, error state and the shared video selection.
 */
package app.clinicinfo.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.clinic.video.SnackbarConstraintSet
import org.koin.androidx.compose.getViewModel
import pellaro.PellaRoViewModel

/**
 * The clinic's details once loaded from PellaRoViewModel; nothing is shown before.
 */
@Composable
fun pellaRoContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel: PellaRoViewModel = getViewModel()
    val clinicInfo by viewModel.clinicInfo.observeAsState()
    val errorState = viewModel.error.observeAsState()
    // The id of the clinic video now playing, shared so that only one plays at a time.
    val selectedText = remember { mutableStateOf<String?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }

    // The remember calls above run before this return on every pass, so their order stays the same
    // whether or not the clinic has arrived.
    val clinic = clinicInfo ?: return
    // The whole layout scrolls, and SnackbarConstraintSet supplies the placement of its children.
    ConstraintLayout(
        constraintSet = ConstraintSet(SnackbarConstraintSet),
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        ClinicInfoContent(snackbarHostState, clinic, context, selectedText, scope, errorState)
    }
}
