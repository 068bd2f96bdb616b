/*
 * Builds the health-data sources screen. The top bar's back arrow sets the view model's close
 * flag, and the body reads loading, error, source and connectivity states handed in as Compose
 * State. One ConstraintLayout holds a scrolling column and a snackbar host. The column splits the
 * user's sources into connected and unconnected lists. Errors and lost connectivity both use the
 * shared snackbar host state, and the connectivity effect dismisses the current snackbar once back
 * online. The caller owns the dialog flag and the revoke target; they are only passed through.
 */
package app.zaltalia

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavHostController
import app.clinic.video.SnackbarContent
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.io.PatientException
import kotlinx.coroutines.CoroutineScope

/**
 * Top bar of the sources list: title and a back arrow that closes the screen (ZaltaLiaScaffold's
 * source form).
 */
@Composable
internal fun ZaltaLiaTopBar(viewModel: ZaltaLiaViewModel) {
    TopAppBar(
        title = WearablesComposables.connectWearablesListLambda,
        navigationIcon = {
            IconButton(onClick = ZaltaLiaBackAction(viewModel), content = WearablesComposables.blackIconLambda)
        },
        backgroundColor = colorResource(R.color.white)
    )
}

/**
 * The sources list: a progress bar while loading, the revoke dialog, the headline, then the
 * connected and the other sources, with a snackbar for errors and for being offline. Source form
 * of the decompiled ZaltaLiaWebContent and SourcesConnectionContent.
 */
@Composable
internal fun ZaltaLiaContent(
    paddingValues: PaddingValues,
    snackbarState: SnackbarHostState,
    webView: WebView,
    viewModel: ZaltaLiaViewModel,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    sourceToRevoke: Int,
    setSourceToRevoke: (Int) -> Unit,
    navController: NavHostController,
    isLoadingState: State<Boolean>,
    errorState: State<PatientException?>,
    sourcesState: State<ZaltaLiaUser?>,
    scope: CoroutineScope,
    context: Context,
    connectivityState: State<ConnectionModel?>,
) {
    // The snackbar host is placed through its layoutId "snackbar", so that id must match the one
    // SnackbarConstraintSet constrains.
    ConstraintLayout(
        constraintSet = ConstraintSet(SnackbarConstraintSet),
        modifier = Modifier.fillMaxSize().padding(paddingValues)
    ) {
        // The remembered scroll state keeps the scroll position across recompositions.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            if (isLoadingState.value) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.colorPrimary)
                )
            }
            // The dialog gets the same caller-owned flag and revoke target that both source lists
            // get.
            SourcesDialog(webView, viewModel, showDialog, setShowDialog, sourceToRevoke, setSourceToRevoke, navController)
            ConnectWearableHeadline()
            val user = currentUiState(sourcesState)
            if (user != null) {
                // A non-blank connectedAt marks a source as connected; an empty or whitespace-only
                // one does not, so each source lands in exactly one of the two lists.
                val connectedSources = user.sources.filter { it.connectedAt.isNotBlank() }
                SourceList(
                    connectedSources.size, connectedSources, viewModel, webView, navController,
                    showDialog, setShowDialog, sourceToRevoke, setSourceToRevoke
                )
                val unconnectedSources = user.sources.filter { it.connectedAt.isBlank() }
                // Both lists receive the connected count, not their own sizes; with 2 connected
                // and 3 other sources, each call gets 2.
                SourceList(
                    connectedSources.size, unconnectedSources, viewModel, webView, navController,
                    showDialog, setShowDialog, sourceToRevoke, setSourceToRevoke
                )
            }
            if (sourcesState.value == null) {
                Text(
                    text = "is null",
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Default,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        SnackbarHost(
            hostState = snackbarState,
            modifier = Modifier.layoutId("snackbar"),
            snackbar = { SnackbarContent(it, snackbarState) }
        )
        // Keyed on the error value, so the same exception instance does not show the snackbar
        // again, while a new one restarts the effect.
        LaunchedEffect(errorState.value) {
            if (errorState.value != null) {
                snackbarState.showSnackbar(context.getString(R.string.generic_error))
            }
        }
        // Reading the value here makes the connection model itself the effect key, so each new
        // model restarts the effect below.
        val connection = connectivityState.value
        LaunchedEffect(connection) {
            if (connection != null) {
                if (!connection.isConnected) {
                    // An indefinite snackbar stays until it is dismissed, and showSnackbar
                    // suspends until then.
                    snackbarState.showSnackbar(
                        context.getString(R.string.no_internet_exception),
                        duration = SnackbarDuration.Indefinite
                    )
                    // While offline, stop here so the dismiss below does not remove the offline
                    // message.
                    return@LaunchedEffect
                }
                // Back online, whatever snackbar is current is dismissed, including an error
                // message if that is the one showing.
                snackbarState.currentSnackbarData?.dismiss()
            }
        }
    }
}
