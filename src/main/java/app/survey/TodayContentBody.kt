/*
 * Builds today's survey screen inside a pull-to-refresh container, with a snackbar host beside it.
 * Pulling to refresh works only while the connectivity model reports AVAILABLE, and the refresh
 * callback comes from SurveyCompletionAction, built from the two view models and the refresh
 * state. While a patient error is present, a fixed message is shown as a snackbar through the
 * caller's coroutine scope.
 */
package app.survey

import android.content.Context
import android.net.Uri
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import app.connectivity.ConnectionModel
import app.dashboard.today.TherapyPlanViewModel
import app.dashboard.today.TodayViewModel
import app.exercise4.Survey
import app.zaltalia.ZaltaLiaViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TodayContentBody(
    bannerState: SwipeRefreshState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    connectivityState: State<ConnectionModel?>,
    todayViewModel: TodayViewModel,
    actionHandler: TherapyPlanViewModel,
    loading: State<Boolean>,
    isBetterInEnabled: MutableState<Boolean>,
    pendingUri: State<Pair<Survey, Uri>?>,
    pendingError: State<IllegalStateException?>,
    navigationViewModel: NavigationViewModel,
    eventTracker: ZaltaLiaViewModel,
    patientError: State<PatientException?>,
    context: Context
) {
    // A null connection model, or any status other than AVAILABLE, counts as disconnected and
    // turns swiping off.
    val isConnected: Boolean = connectivityState.value?.status == ConnectivityStatus.AVAILABLE
    SwipeRefresh(
        state = bannerState,
        onRefresh = SurveyCompletionAction(todayViewModel, actionHandler, bannerState),
        swipeEnabled = isConnected
    ) {
        SurveyContent(
            loading,
            bannerState,
            isBetterInEnabled,
            todayViewModel,
            pendingUri,
            pendingError,
            navigationViewModel,
            eventTracker
        )
    }

    // With the layoutId "snackbar", an enclosing layout that places children by id can position
    // this host.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.layoutId("snackbar"),
        snackbar = { snackbarData -> SurveyTextSlot(snackbarHostState, snackbarData) }
    )

    // While a patient error is present, report it through the snackbar.
    if (patientError.value != null) {
        // The launch is keyed on the error, so recompositions while the same error is present
        // do not start another showSnackbar call.
        LaunchedEffect(patientError.value) {
            // The coroutine belongs to the passed-in scope, not to the effect, so it is not
            // cancelled when the error clears or the effect leaves composition.
            coroutineScope.launch {
                // The same string is shown whatever PatientException is present.
                val errorMessage = context.getString(R.string.no_internet_exception)
                // showSnackbar suspends until the snackbar is dismissed or times out, and calls
                // made meanwhile wait their turn instead of overlapping.
                snackbarHostState.showSnackbar(errorMessage)
            }
        }
    }
}
