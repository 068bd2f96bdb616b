/*
 * Builds the terms screen. It fetches the view model and the connectivity source from Koin, turns
 * their LiveData into Compose state, and passes all of it, together with local state, to
 * TermsScreen inside a scaffold and constraint layout. The accepted flag and the snackbar host are
 * remembered, so they survive recomposition. The coroutine scope is tied to this composition.
 */
package app.terms

import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

import app.connectivity.ConnectivityLiveData
import terms.TermsViewModel

@Composable
fun TermsContent() {
    val viewModel = getViewModel<TermsViewModel>()
    val terms = viewModel.termsLiveData.observeAsState()
    val context = LocalContext.current

    val termsAccepted = remember { mutableStateOf(false) }
    // Because the initial values are null, connectivity and both error streams read null until
    // their first emission, and consumers must treat null as no data yet.
    val connectivity = get<ConnectivityLiveData>().observeAsState(null)
    val networkErrors = viewModel.networkErrors.observeAsState(null)
    val otherErrors = viewModel.otherErrors.observeAsState(null)

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
            content = {
                ConstraintLayout(constraintSet = ConstraintSet(SnackbarConstraintSet)) {
                    TermsScreen(
                            snackbarHostState, coroutineScope, termsAccepted,
                            context, terms, connectivity, viewModel, networkErrors, otherErrors
                    )
                }
            }
    )
}
