/*
 * Shows the exercise dashboard in a Compose view and keeps its data in step with the therapy plan.
 * The plan is requested on creation and again whenever the fragment is un-hidden. Each plan result
 * is grouped into per-exercise cards and pushed into the clean-exercise ViewModel. Loading changes
 * after the first load reset exercise states, network errors appear against the view, and a state
 * error leaves the screen. All observers are bound to the view lifecycle.
 */
package app.exercises

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.dashboard.today.TherapyPlanViewModel
import app.log.DebugLog
import com.sendbird.android.r0_2
import java.time.LocalDate
import app.dialog.DialogContent
import app.cyrinia.exercise.DashboardScreen
import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExercisesFragment : Fragment() {

    private val cleanExerciseViewModel: CleanExerciseViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by sharedViewModel()
    private val exercisesViewModel: TherapyPlanViewModel by viewModel()
    /**
     * Cleared by the first loading value that is true.
     */
    private var isFirstLoad = true

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_exercises, container, false)
        // DashboardScreen gets the activity-shared navigation ViewModel, so its navigation goes
        // through the same instance as this fragment's.
        view.findViewById<ComposeView>(R.id.exercisesComposeView)!!.setContent {
            DialogContent { DashboardScreen(navigationViewModel) }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // SwitchingCallback kind 4: one card per exercise dated today or earlier, showing its first
        // uncompleted day (else its first day) with how many of its days are done.
        exercisesViewModel.therapyPlan.observe(viewLifecycleOwner) { plan ->
            val past = plan.exercises.filter { it.date != LocalDate.MIN && it.date <= LocalDate.now() }
            // Example: entries for id A dated yesterday (done) and today (not done) give one card
            // showing today's entry with 1 of 2 completed; entries at LocalDate.MIN or in the
            // future are dropped first.
            cleanExerciseViewModel.exerciseDisplayData.value = past.distinctBy { it.id }.map { first ->
                val sameExercises = past.filter { it.id == first.id }
                ExerciseDisplayData(
                    sameExercises.firstOrNull { !it.isCompleted } ?: first,
                    sameExercises.count { it.isCompleted },
                    sameExercises.size,
                )
            }
        }
        exercisesViewModel.loading.observe(viewLifecycleOwner) {
            // The first result only marks the initial load; later ones reset the exercise states
            if (isFirstLoad) {
                // Falses arriving before the first true are skipped, so resets start only after a
                // load has begun; every later value, true or false, triggers one.
                if (it) {
                    isFirstLoad = false
                }
            } else {
                // The empty callback means the reset's emissions are collected but nothing else
                // reacts to them.
                cleanExerciseViewModel.cleanExerciseState {}
            }
        }
        // ResultCallback kind 5: the error, while the fragment has a view.
        exercisesViewModel.networkError.observe(viewLifecycleOwner) { exception ->
            view?.let { r0_2.v(it, exception?.errorMessage) }
        }
        // An IllegalStateException here means no active plan: the screen is left.
        exercisesViewModel.stateError.observe(viewLifecycleOwner) {
            DebugLog.error("Exercises fragment opened without active plan")
            navigationViewModel.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, so a view rebuilt from the back stack does not refetch;
        // onHiddenChanged covers re-showing.
        exercisesViewModel.performTherapyPlanRequest()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only becoming visible again refetches; hiding does nothing.
        when (hidden) {
            false -> {
                exercisesViewModel.performTherapyPlanRequest()
            }
            true -> {}
        }
    }
}
