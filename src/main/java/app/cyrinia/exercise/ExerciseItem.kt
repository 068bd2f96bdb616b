/*
 * Renders one exercise as a tappable card that launches the single-exercise flow for it. A tap
 * builds an intent from the current therapy plan and sends it through an activity-result launcher.
 * The returned result either restarts the app at the entry screen or reloads the therapy plan and
 * cleans the exercise state. The card's colour and accessibility description follow the exercise's
 * completion state, and ExerciseItemConstraintSet places its children.
 */
package app.cyrinia.exercise

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowActivity
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import app.connectivity.ConnectivityLiveData
import app.dashboard.today.TherapyPlanViewModel
import app.exercises.CleanExerciseViewModel
import app.exercises.ExerciseDisplayData
import org.koin.androidx.compose.get
import org.koin.androidx.compose.getViewModel

@Composable
fun ExerciseItem(exerciseData: ExerciseDisplayData) {
    val context = LocalContext.current
    val viewModel: TherapyPlanViewModel = getViewModel()
    val cleanViewModel: CleanExerciseViewModel = getViewModel()
    val connectivityLiveData: ConnectivityLiveData = get()
    // This value is null until the LiveData emits, so the card stays unclickable until a status of
    // AVAILABLE arrives.
    val connectivity by connectivityLiveData.observeAsState()
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // Result code 100 restarts the app from the entry screen
        if (it.resultCode == 100) {
            val intent = EntryActivity.createIntent(context)
            // NEW_TASK together with CLEAR_TASK drops the current activity stack, so back
            // navigation cannot return here after the restart.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        } else {
            // Any other result code, including a cancelled flow, reloads the therapy plan and
            // resets the exercise state.
            viewModel.performTherapyPlanRequest()
            cleanViewModel.cleanExerciseState {}
        }
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(enabled = connectivity?.status == ConnectivityStatus.AVAILABLE) {
                // Tapping a completed exercise does nothing.
                if (!exerciseData.exercise.isCompleted) {
                    val therapyPlan = viewModel.therapyPlan.value
                    // No intent is launched while the therapy plan has not loaded yet.
                    if (therapyPlan != null) {
                        val intent = Intent(context, ExerciseFlowActivity::class.java)
                        // The plan travels as a copy with an empty activityItemTasks list, so
                        // those tasks are left out of the intent extras.
                        intent.putExtra(
                            "extras_exercise_flow_therapy_plan",
                            therapyPlan.copy(activityItemTasks = emptyList())
                        )
                        // The extra is an array holding only this exercise's configId.
                        intent.putExtra(
                            "extras_config_id_to_restore",
                            longArrayOf(exerciseData.exercise.configId)
                        )
                        intent.putExtra("extras_therapy_exercise_flow_type", ExerciseFlowType.SINGLE)
                        intent.putExtra("extras_start_from_prep_screen", true)
                        launcher.launch(intent)
                    }
                }
            }
            .semantics {
                val duration = context.getString(
                    R.string.generic_time_x_min,
                    exerciseData.exercise.totalTaskDurationInMinutes
                )
                val completion = context.getString(
                    if (exerciseData.exercise.isCompleted) {
                        R.string.exercise_content_description_completed
                    } else {
                        R.string.exercise_content_description_uncompleted
                    }
                )
                val progress = context.getString(
                    R.string.exercise_content_description_x_out_of_y_completed,
                    exerciseData.completed,
                    exerciseData.total
                )
                // The spoken description joins completion state, title, duration and progress in
                // that order, separated by a comma and a space.
                contentDescription = listOf(
                    completion,
                    exerciseData.exercise.title,
                    duration,
                    progress
                ).joinToString(", ")
            },
        shape = RoundedCornerShape(4.dp),
        backgroundColor = colorResource(
            if (exerciseData.exercise.isCompleted) R.color.listItemDone else R.color.listItemActive
        ),
        elevation = 4.dp
    ) {
        // Child composables are placed only if their layout ids match the names that
        // ExerciseItemConstraintSet creates.
        ConstraintLayout(
            constraintSet = ConstraintSet(ExerciseItemConstraintSet),
            modifier = Modifier.padding(12.dp)
        ) {
            ExerciseCardContent(exerciseData)
        }
    }
}
