/*
 * Hosts the exercise preparation screen as Compose content, driven by a view model shared with the
 * activity plus one owned by this fragment. onCreateView hands the shared model and the rep count
 * and duration arguments to showExerciseFlow. onActivityCreated copies the exercise categories and
 * therapy plan from the shared model into the fragment's model, triggering loadCategories when
 * both are present.
 */
package com.valnetro.android.patient.features.therapy.exercise.preparation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.therapy.exercise.ExerciseFlowViewModel
import app.therapy.ExerciseCategoriesViewModel
import exercisepreparation.ExercisePreparationFragmentArgs
import app.exercise.showExerciseFlow
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.AppTheme
import com.valnetro.android.patient.cyrinia.R

class ExercisePreparationFragment : Fragment() {

    /**
     * sharedViewModel scopes this to the host activity, so the same instance is seen by other
     * fragments of that activity.
     */
    private val viewModel: ExerciseFlowViewModel by sharedViewModel()
    /**
     * Scoped to this fragment, not the activity; it gathers the two inputs loadCategories needs.
     */
    private val composeViewModel: ExerciseCategoriesViewModel by viewModel()

    /**
     * Both arguments are read lazily and passed unchanged to showExerciseFlow.
     */
    private val repCount by lazy { ExercisePreparationFragmentArgs.fromBundle(requireArguments()).repCount }
    private val durationSeconds by lazy { ExercisePreparationFragmentArgs.fromBundle(requireArguments()).durationSeconds }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to the view lifecycle so observers stop with the view and are not stacked when the
        // view is recreated.
        // Categories and plan may arrive in either order; the equipment list is built once both
        // are there (ResultCallback kind 9 and ActionCallback's default kind).
        viewModel.exerciseResultTrigger.observe(viewLifecycleOwner) { exerciseCategories ->
            composeViewModel.exerciseCategories = exerciseCategories
            // loadCategories runs when the second of the two values arrives, and again on every
            // later update of either one.
            if (composeViewModel.therapyPlan != null) {
                composeViewModel.loadCategories()
            }
        }
        viewModel.therapyPlan.observe(viewLifecycleOwner) { therapyPlan ->
            composeViewModel.therapyPlan = therapyPlan
            if (composeViewModel.exerciseCategories != null) {
                composeViewModel.loadCategories()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_exercise_preparation, container, false)

        // The layout must contain a ComposeView with this id; otherwise the lookup returns null
        // and !! throws.
        view.findViewById<ComposeView>(R.id.preparationComposeView)!!.setContent {
            AppTheme {
                showExerciseFlow(viewModel, repCount, durationSeconds)
            }
        }

        return view
    }
}
