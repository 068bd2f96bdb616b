package app.dashboard.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.zaltalia.ZaltaLiaViewModel
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * Scaffold with the week top bar; its content is laid out with [SnackbarConstraints].
 */
@Composable
fun ZaltaLiaCard(
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel,
) {
    val context = LocalContext.current
    val therapyPlanViewModel = getViewModel<TherapyPlanViewModel>()
    val connectivityLiveData = get<ConnectivityLiveData>()

    // This is null until the first emission. Every check below treats null as offline.
    val connectivityState = connectivityLiveData.observeAsState(null)
    // A plan error shows the no-plan panel; a network error the no-internet snackbar.
    val stateError = therapyPlanViewModel.stateError.observeAsState(null)
    val networkError = therapyPlanViewModel.networkError.observeAsState(null)
    // Starts as true, so before the first emission the request counts as finished.
    val isLoading = therapyPlanViewModel.loading.observeAsState(true)
    val refreshState = rememberSwipeRefreshState(false)

    // Remembered so a snackbar stays shown across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(topBar = ComposableSingletons.actionButton) {
        // SnackbarConstraints only constrains the child whose layoutId is "snackbar".
        ConstraintLayout(constraintSet = ConstraintSet(SnackbarConstraints)) {
            // The week's cards, as Today's screen lays out its own (SurveyScaffold).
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
