/*
 * Renders the weekly exercise dashboard as a scaffold whose top bar takes the shared title and
 * back button, above a scrolling column with one ExerciseItem per entry in the exercise view
 * model's LiveData.
 */
package app.cyrinia.exercise

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.exercises.CleanExerciseViewModel
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.compose.getViewModel

@Composable
fun DashboardScreen(navigationViewModel: NavigationViewModel) {

    // Resolved from Koin.
    val dashboardViewModel: CleanExerciseViewModel = getViewModel()

    // Stays null until the LiveData first emits, and while it is null the forEach below draws
    // nothing, so the body stays empty.
    val exerciseDisplayDataState = dashboardViewModel.exerciseDisplayData.observeAsState()

    // The scaffold's content padding is ignored; the column adds its own vertical padding, and
    // because it comes after verticalScroll it scrolls with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = DashboardComposables.titleContent,
                navigationIcon = DashboardActionContent(navigationViewModel),
                backgroundColor = colorResource(id = R.color.white)
            )
        }
    ) { _ ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(vertical = 8.dp)
        ) {
            // Each exercise entry gets its own column
            exerciseDisplayDataState.value?.forEach { exercise ->
                Column {
                    ExerciseItem(exercise)
                }
            }

        }
    }
}
