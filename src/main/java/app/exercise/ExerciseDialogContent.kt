package app.exercise

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.therapy.exercise.ExerciseFlowViewModel

/**
 * The close icon of the preparation screen: ShowDialogAction marks the flow as skipped.
 */
@Composable
fun ExerciseDialogContent(exerciseFlowViewModel: ExerciseFlowViewModel?) {
    IconButton(onClick = ShowDialogAction(exerciseFlowViewModel), content = ExerciseContent.iconContent)
}
