package app.exercise

import androidx.compose.material.y1_2
import app.therapy.exercise.ExerciseFlowViewModel
import i0.g_2

class ExerciseDialogContent(private val exerciseFlowViewModel: ExerciseFlowViewModel?) :
    Function2<g_2?, Int, Unit> {

    override fun invoke(composer: g_2?, i: Int) {
        // composer!! is evaluated only when the masked flags equal 2. The else branch hands
        // composer to y1_2.a as given.
        if ((i and 0xb) == 2 && composer!!.r()) {
            composer.z()
        } else {
            // Every invoke builds a fresh action around the same view model.
            val content: Function0<Unit> = ShowDialogAction(
                exerciseFlowViewModel
            )
            val composable: Function2<g_2, Int, Unit> = ExerciseContent.iconContent
            y1_2.a(
                content,
                null,
                false,
                null,
                composable,
                composer,
                24576,
                14
            )
        }
    }
}
