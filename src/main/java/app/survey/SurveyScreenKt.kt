/*
 * Top-level survey screen: obtains view models and connectivity through Koin, turns their LiveData
 * into Compose State, and hands everything to TodayContentBody inside a Scaffold and a
 * ConstraintLayout. unwrapSurvey is the shared reader of the survey state used by SurveyContent
 * and the callback classes.
 */
package app.survey

import android.net.Uri
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.dashboard.today.TodayViewModel
import app.exercise4.Survey
import app.zaltalia.ZaltaLiaViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun SurveyScaffold(
    navigationViewModel: NavigationViewModel,
    zaltaLiaViewModel: ZaltaLiaViewModel
) {
    val context = LocalContext.current
    // getViewModel returns view models kept by the current owner, so the same instances come back
    // across recompositions.
    val todayViewModel: TodayViewModel = getViewModel()
    val surveyRepository: TherapyPlanViewModel = getViewModel()
    val connectionLiveData: ConnectivityLiveData = get()
    // Without an initial value, isOnline reads null until the LiveData first emits.
    val isOnline = connectionLiveData.observeAsState()

    val surveyState = todayViewModel.surveyLink.observeAsState()
    val therapyState = surveyRepository.stateError.observeAsState()
    val activeState = surveyRepository.networkError.observeAsState()
    // requestFinished reads true until loading emits its first value.
    val requestFinished = surveyRepository.loading.observeAsState(true)
    // The refresh indicator starts hidden.
    val refreshState = rememberSwipeRefreshState(false)
    val snackbarState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // hasSurvey is passed on directly rather than observed.
    val dialogState = todayViewModel.hasSurvey

    Scaffold {
        // The snackbar is placed through the "snackbar" reference of this constraint set
        ConstraintLayout(ConstraintSet(SnackbarConstraintSet)) {
            TodayContentBody(
                refreshState,
                snackbarState,
                coroutineScope,
                isOnline,
                todayViewModel,
                surveyRepository,
                requestFinished,
                dialogState,
                surveyState,
                therapyState,
                navigationViewModel,
                zaltaLiaViewModel,
                activeState,
                context
            )
        }
    }
}

/**
 * Returns the current survey and its Uri, or null when none is loaded; reading it during
 * composition subscribes the caller to changes.
 */
fun unwrapSurvey(surveyState: State<Pair<Survey, Uri>?>): Pair<Survey, Uri>? {
    return surveyState.value
}
