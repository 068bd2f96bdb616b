package app.exercise

import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.colorResource
import app.therapy.ExerciseCategoriesViewModel
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.compose.getViewModel

/**
 * The preparation screen: "My training" with a close icon, then ExerciseFlowContent. index and
 * numberOfSets are passed to ExerciseFlowContent unchanged. The categories view model is the
 * fragment's own (the same owner as its viewModel()).
 */
@Composable
fun showExerciseFlow(
    exerciseFlowViewModel: ExerciseFlowViewModel, index: Int,
    numberOfSets: Int,
) {
    val viewModel = getViewModel<ExerciseCategoriesViewModel>()
    val categoriesState = viewModel.categoriesLiveData.observeAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = ExerciseContent.titleContent,
                navigationIcon = { ExerciseDialogContent(exerciseFlowViewModel) },
                backgroundColor = colorResource(R.color.white),
            )
        },
    ) {
        ExerciseFlowContent(index, numberOfSets, categoriesState.value, exerciseFlowViewModel)
    }
}
