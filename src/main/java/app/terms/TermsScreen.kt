package app.terms

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.connectivity.ConnectionModel
import app.exercise4.Terms
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import terms.TermsViewModel

// Composable form of the screen TermsContent calls (it was kept in compiled form, with the
// Compose library under minified names); same layout, pieces and order.
@Composable
internal fun TermsScreen(
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    termsAccepted: MutableState<Boolean>,
    context: Context,
    registrationState: State<Terms?>,
    connectivityState: State<ConnectionModel?>,
    actions: TermsViewModel,
    errorState: State<PatientException?>,
    syncErrorState: State<PatientException?>
) {
    val modifier = Modifier
    // Column holding illustration, title, terms text, checkbox row and button
    Column(modifier.fillMaxSize()) {
        val largePadding = 32.dp
        val smallPadding = 8.dp
        Image(
            painter = painterResource(R.drawable.ic_terms_illustration),
            contentDescription = null,
            modifier = modifier.height(200.dp).padding(top = largePadding, bottom = 16.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(R.string.terms_title),
            modifier = modifier.padding(start = largePadding, bottom = smallPadding),
            style = MaterialTheme.typography.h6
        )
        AndroidView(
            factory = TermsDescriptionViewFactory(context, registrationState),
            modifier = modifier.padding(start = largePadding, end = largePadding, bottom = largePadding)
        )
        // Clicks on the whole padded row go through the remembered handler, not through the
        // checkbox itself.
        val onRowClick = remember(termsAccepted) { ToggleAcceptedAction(termsAccepted) }
        // Row with checkbox and its label
        Row(modifier.padding(start = largePadding, bottom = 24.dp).clickable(onClick = onRowClick)) {
            Checkbox(
                checked = termsAccepted.value,
                onCheckedChange = null,
                modifier = modifier.padding(vertical = smallPadding)
            )
            Text(
                text = stringResource(R.string.terms_checkbox),
                modifier = modifier.padding(smallPadding).align(Alignment.CenterVertically),
                style = MaterialTheme.typography.body2
            )
        }
        // Enabled only when online and the terms are accepted
        val buttonEnabled = connectivityState.value?.status == ConnectivityStatus.AVAILABLE &&
            termsAccepted.value
        // The label content gets `termsAccepted` and `connectivityState` as well, so it can
        // follow the same two inputs as `buttonEnabled`. The content classes are called
        // directly: the Compose compiler gives a class implementing a composable function type
        // no working interface bridge.
        Button(
            onClick = LaunchRetryAction(actions),
            modifier = modifier.align(Alignment.CenterHorizontally),
            enabled = buttonEnabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttons_filled_background)),
            content = { NextButtonContent(termsAccepted, connectivityState).invoke(this) }
        )
    }
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier.layoutId("snackbar"),
        snackbar = { TermsBodyContent(snackbarHostState).invoke(it) }
    )
    // A new coroutine is launched only when the error value changes to a new non-null one,
    // not on every pass.
    if (errorState.value != null) {
        LaunchedEffect(errorState.value) {
            scope.launch { ShowNoInternetErrorSnackbar(snackbarHostState, context) }
        }
    }
    // This check is independent of the one above, so both snackbars can be launched in the
    // same pass.
    if (syncErrorState.value != null) {
        LaunchedEffect(syncErrorState.value) {
            scope.launch { ShowGenericErrorSnackbar(snackbarHostState, context) }
        }
    }
}
