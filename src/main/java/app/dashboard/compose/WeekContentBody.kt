/*
 * Lays out the weekly dashboard: a pull-to-refresh wrapper around WeekContentSection, the snackbar
 * host, and an effect that shows the no-internet snackbar when a patient error appears. A refresh
 * sets modalState.isRefreshing, then requests the therapy plan. WeekContentSection clears the flag
 * once requestFinished is true.
 */
package app.dashboard.compose

import app.connectivity.ConnectionModel
import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import app.zaltalia.ZaltaLiaViewModel
import app.dashboard.today.TherapyPlanViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlinx.coroutines.CoroutineScope

@Composable
fun WeekContentBody(
    modalState: SwipeRefreshState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    connectivityState: State<ConnectionModel?>,
    connectivityTracker: TherapyPlanViewModel,
    requestFinished: State<Boolean>,
    exceptionState: State<IllegalStateException?>,
    viewModel: NavigationViewModel,
    navigator: ZaltaLiaViewModel,
    patientErrorState: State<PatientException?>,
    context: Context
) {
    // Pull to refresh is only enabled while the connection is available
    val visibility = connectivityState.value?.status == ConnectivityStatus.AVAILABLE
    // The refreshing flag is set before the request, so the indicator shows at once. Swiping is
    // turned off while the status is not AVAILABLE or the model is null.
    SwipeRefresh(
        state = modalState,
        onRefresh = {
            modalState.isRefreshing = true
            connectivityTracker.performTherapyPlanRequest()
        },
        swipeEnabled = visibility
    ) {
        WeekContentSection(requestFinished, modalState, exceptionState, viewModel, navigator)
    }
    SnackbarContent(snackbarHostState)

    // Keying the effect on the error object restarts it for each new error. A change cancels any
    // earlier job, which also removes a snackbar it is still showing.
    val patientError = patientErrorState.value
    LaunchedEffect(patientError) {
        // A null error still restarts the effect but shows nothing.
        if (patientError != null) {
            NoInternetSnackbarJob(snackbarHostState, context)
        }
    }
}
