package app.cyrinia.steps

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.weeklysteps.StepsWeeklyViewModel
import app.zaltalia.ZaltaLiaViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

/**
 * Weekly steps screen: shows a progress indicator until the steps history is loaded,
 * then a scaffold with a top bar and the steps list.
 */
object StepsScreen {

    /** The state's current value, read when an action runs rather than when it is built. */
    @JvmStatic
    fun <T> unwrapState(state: State<T>): T {
        return state.value
    }

    @Composable
    fun Content() {
        val context = LocalContext.current

        // View models come from Koin and are remembered in the composition.
        val stepsViewModel: StepsWeeklyViewModel = getViewModel()
        val viewModel: TherapyPlanViewModel = getViewModel()
        val todayViewModel: ZaltaLiaViewModel = getViewModel()

        val summaryState = viewModel.therapyPlan.observeAsState()
        val historyState = viewModel.dayRecords.observeAsState()
        val progressState = viewModel.progress.observeAsState()
        val todayState = todayViewModel.userData.observeAsState()
        val syncState = get<ConnectivityLiveData>().observeAsState()

        // Refreshes the steps once the launched activity returns. The contents of the result are
        // ignored.
        val activityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.performTherapyPlanRequest()
        }

        val progress = progressState.value
        val goalReached = progress != null && progress.stepsSubmittedWeek >= progress.stepsGoalWeek

        // Until the history is loaded, only the progress indicator is shown.
        if (historyState.value == null) {
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = colorResource(R.color.colorPrimary))
            return
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = StepsSingletons.instance,
                    navigationIcon = {
                        IconButton(onClick = { stepsViewModel.closeActivity.value = true }, content = StepsSingletons.titleSlot)
                    },
                    backgroundColor = colorResource(R.color.white),
                )
            },
        ) {
            // The list receives the state holders rather than their values, and reads them while
            // it composes.
            LazyColumn(
                content = StepsHistoryListContent(
                    summaryState, progressState, goalReached, context,
                    todayState, syncState, activityLauncher, historyState
                )
            )
        }
    }
}
