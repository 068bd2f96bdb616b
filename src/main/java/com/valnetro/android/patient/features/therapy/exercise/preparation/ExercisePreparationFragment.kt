package com.valnetro.android.patient.features.therapy.exercise.preparation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.callbacks.ResultCallback
import app.dispatch.ActionCallback
import app.therapy.exercise.ExerciseFlowViewModel
import app.therapy.ExerciseCategoriesViewModel
import exercisepreparation.ExercisePreparationFragmentArgs
import exercisescreen.showExerciseFlow
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import com.valnetro.android.patient.cyrinia.R

class ExercisePreparationFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment of the exercise flow sees the same instance and
     * state.
     */
    private val viewModel: ExerciseFlowViewModel by sharedViewModel()
    private val composeViewModel: ExerciseCategoriesViewModel by viewModel()

    /**
     * Read lazily, on first composition, after the arguments are attached.
     */
    private val repCount by lazy { ExercisePreparationFragmentArgs.fromBundle(requireArguments()).repCount }
    private val durationSeconds by lazy { ExercisePreparationFragmentArgs.fromBundle(requireArguments()).durationSeconds }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to the view lifecycle so observers stop with the view and are not stacked when the
        // view is recreated.
        viewModel.exerciseResultTrigger.observe(viewLifecycleOwner, ResultCallback(this, 9))
        viewModel.therapyPlan.observe(viewLifecycleOwner, ActionCallback(this, 9))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_exercise_preparation, container, false)

        // Throws if the layout has no preparationComposeView.
        view.findViewById<ComposeView>(R.id.preparationComposeView).setContent {
            AppTheme {
                viewModel.showExerciseFlow(repCount, durationSeconds)
            }
        }

        return view
    }
}
