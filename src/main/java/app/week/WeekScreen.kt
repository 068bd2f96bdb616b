/*
 * Composes the Week tab. It gathers the therapy plan view model's LiveData, connectivity,
 * swipe-refresh, snackbar and coroutine handles as Compose state. It passes them all, with the two
 * view models it receives, to WeekContentBody inside a constraint layout under the shared top bar.
 */
package app.week

import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.connectivity.ConnectivityLiveData
import app.dashboard.compose.ComposableSingletons
import app.dashboard.compose.SnackbarConstraints
import app.dashboard.compose.WeekContentBody
import app.dashboard.today.TherapyPlanViewModel
import app.zaltalia.ZaltaLiaViewModel
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * The Week tab: ZaltaLiaCard's scaffold (week top bar, snackbar constraints) over the week's list
 * (WeekContentBody). ZaltaLiaCard's own tracker card stays out of the build (see the README).
 */
@Composable
fun WeekScreen(
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel,
) {
    val context = LocalContext.current
    // Only the therapy plan view model is resolved here through Koin; the navigation and ZaltaLia
    // view models come in as parameters.
    val therapyPlanViewModel = getViewModel<TherapyPlanViewModel>()
    // ConnectivityLiveData is fetched with Koin's get rather than as a view model. Its state is
    // null until the first connectivity value arrives.
    val connectivityState = get<ConnectivityLiveData>().observeAsState(null)
    // A plan error shows the no-plan panel; a network error the no-internet snackbar.
    val stateError = therapyPlanViewModel.stateError.observeAsState(null)
    val networkError = therapyPlanViewModel.networkError.observeAsState(null)
    // Loading starts as true, so the first frame counts as loading before the LiveData emits.
    val isLoading = therapyPlanViewModel.loading.observeAsState(true)
    // The swipe-refresh state starts as not refreshing.
    val refreshState = rememberSwipeRefreshState(false)
    // remember keeps one SnackbarHostState across recompositions. The coroutine scope belongs to
    // this composable and is cancelled when it leaves the composition.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(topBar = ComposableSingletons.actionButton) {
        ConstraintLayout(constraintSet = ConstraintSet(SnackbarConstraints)) {
            // WeekContentBody takes these arguments by position, so their order must match its
            // parameter list.
            WeekContentBody(
                refreshState,
                snackbarHostState,
                coroutineScope,
                connectivityState,
                therapyPlanViewModel,
                isLoading,
                stateError,
                navigationViewModel,
                zaltaLiaViewModel,
                networkError,
                context,
            )
        }
    }
}
