/*
 * Shows NoPlanScreen while an exception is held. Otherwise it shows the dashboard in a full-size,
 * vertically scrollable column. It also stops the swipe-refresh indicator once the request has
 * finished.
 */
package app.dashboard.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.zaltalia.ZaltaLiaViewModel
import messaging.NoPlanScreen
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Composable
fun WeekContentSection(
    requestFinished: State<Boolean>,
    loadingState: SwipeRefreshState,
    exceptionState: State<IllegalStateException?>,
    viewModel: NavigationViewModel,
    navigator: ZaltaLiaViewModel
) {
    val isLoaded by requestFinished
    // This write runs during composition, on each recomposition while isLoaded is true. It only
    // ever clears the flag; setting it again happens in the refresh handler.
    if (isLoaded) loadingState.isRefreshing = false

    if (exceptionState.value != null) {
        NoPlanScreen()
    } else {
        // The scrollable column passes nested scroll events to the enclosing SwipeRefresh, so the
        // pull is detected even when the dashboard fits on screen.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            DashboardScreen(viewModel, navigator)
        }
    }
}
