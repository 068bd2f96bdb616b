/*
 * Renders one tappable dashboard card and routes each tap by card type. Education rebuilds the
 * navigation stack toward the week education screen. TrainingToday launches the exercise flow
 * activity with the current therapy plan. Every other type shows the week's exercises. Taps are
 * enabled only while connectivity reports AVAILABLE. When the launched flow returns, its result
 * either restarts the app at the entry screen or requests the therapy plan and survey again. The
 * body is positioned by DashboardCardConstraintSet and filled by DashboardCardContent with the
 * plan counts.
 */
package app.dashboard.card

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.dashboard.today.TodayViewModel

import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel.NavigationFragmentTag
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun DashboardCard(
    cardType: DashboardCardType,
    navigationViewModel: NavigationViewModel
) {
    // The context is used to build intents and, on restart, is cast to Activity to start the entry
    // screen.
    val context = LocalContext.current
    val dashboardCardViewModel: TodayViewModel = getViewModel()
    val exerciseViewModel: TherapyPlanViewModel = getViewModel()
    // cardState stays null until counts emits, and it is passed unchanged to the card content.
    val cardState by exerciseViewModel.counts.observeAsState()
    val connectivityLiveData: ConnectivityLiveData = get()
    // This starts as null, so the card is not clickable until the first connectivity value
    // arrives.
    val connectivityState by connectivityLiveData.observeAsState(null)

    // The launcher is remembered across recompositions, and its callback runs when
    // ExerciseFlowActivity finishes.
    val startExerciseFlow = rememberLauncherForActivityResult(
        contract = StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == 100) {
                // Restart the app from the entry screen
                val intent = EntryActivity.createIntent(context)
                // CLEAR_TASK together with NEW_TASK discards the current task, so the entry
                // activity starts as the only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                (context as Activity).startActivity(intent)
            } else {
                // Any result code other than 100 requests the therapy plan again instead of
                // restarting.
                exerciseViewModel.performTherapyPlanRequest()
                // The flow has closed: the survey prompt is looked up again.
                dashboardCardViewModel.getSurvey()
            }
        }
    )

    fun onDashboardCardSelected(dashboardCardType: DashboardCardType) {
        when (dashboardCardType) {
            DashboardCardType.Education -> {
                navigationViewModel.navigateTo(NavigationFragmentTag.Week)
                // This is skipped when week education is already current, so a repeated tap only
                // navigates to Week.
                if (navigationViewModel.navigationStateLiveData.value?.currentFragment != NavigationFragmentTag.WeekEducation) {
                    // Existing WeekEducation entries are removed from both lists first, so exactly
                    // one remains in upperLevelFragments after the add below, paired with Week.
                    navigationViewModel.pushedUpperLevelFragments.removeIf { it.tag == NavigationFragmentTag.WeekEducation }
                    navigationViewModel.upperLevelFragments.removeIf { it.tag == NavigationFragmentTag.WeekEducation }
                    navigationViewModel.upperLevelFragments.add(
                        NavigationViewModel.UpperLevelFragment(
                            NavigationFragmentTag.WeekEducation,
                            NavigationFragmentTag.Week
                        )
                    )
                    // The tag is set before publishState, so the published state carries
                    // WeekEducation.
                    navigationViewModel.currentFragmentTag = NavigationFragmentTag.WeekEducation
                    navigationViewModel.publishState()
                }
            }
            DashboardCardType.TrainingToday -> {
                // With no therapy plan loaded, the tap does nothing.
                exerciseViewModel.therapyPlan.value?.let { plan ->
                    val flowType = ExerciseFlowType.DAILY_FLOW
                    val intent = android.content.Intent(context, ExerciseFlowActivity::class.java)
                    // The plan is sent with an empty education list, so the flow activity receives
                    // only its other fields.
                    intent.putExtra(
                        "extras_exercise_flow_therapy_plan",
                        plan.copy(education = emptyList())
                    )
                    intent.putExtra("extras_therapy_exercise_flow_type", flowType)
                    startExerciseFlow.launch(intent, null)
                }
            }
            else -> {
               navigationViewModel.showWeekExercises()
            }
        }
    }
    // Connectivity affects only clickability, and the card is drawn in every state.
    Surface(
        modifier = Modifier.Companion.clickable(
            enabled = connectivityState?.status == ConnectivityStatus.AVAILABLE
        ) { onDashboardCardSelected(cardType) },
        shape = RoundedCornerShape(4.dp),
        color = colorResource(R.color.white),
        border = BorderStroke(0.1.dp, colorResource(R.color.dashboardCardTopline))
    ) {
        // Children are placed by their layoutId, which must match the refs created in
        // DashboardCardConstraintSet.
        ConstraintLayout(
            constraintSet = ConstraintSet(DashboardCardConstraintSet),
            modifier = Modifier.Companion.sizeIn(minHeight = 110.dp)
        ) {
            DashboardCardContent(cardType, cardState)
        }
    }
}
