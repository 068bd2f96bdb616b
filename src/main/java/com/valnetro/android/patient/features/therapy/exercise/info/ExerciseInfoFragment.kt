/*
 * Shows exercise info in a Compose screen and moves on to the exercise once the exercise view
 * model reports SUCCESS. Any other state or shared flow error navigates back up. A connectivity
 * observer shows an indefinite offline snackbar and a short "connected" notice after an outage.
 * Observers are registered in onActivityCreated, after onCreateView has built the view, and
 * onDestroy clears the view model's cleanup.
 */
package com.valnetro.android.patient.features.therapy.exercise.info

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import app.connectivity.ConnectivityLiveData
import exerciseinfo.ExerciseViewModel
import app.exercise.ui.ExerciseScreen
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.DialogTheme
import app.therapy.exercise.ExerciseFlowViewModel
import app.tts.TtsManager

class ExerciseInfoFragment : Fragment() {

    private val exerciseViewModel by viewModel<ExerciseViewModel>()
    /**
     * Activity-scoped through Koin's sharedViewModel, so the same flow state is seen by the other
     * exercise screens.
     */
    private val sharedViewModel: ExerciseFlowViewModel by sharedViewModel()

    private var snackbar: Snackbar? = null
    /**
     * Suppresses the "connected" message for the first connectivity value, so it only appears
     * after a change.
     */
    private var isFirstResume = true

    /**
     * LiveData redelivers the latest SUCCESS whenever the view is recreated; this flag stops a
     * second navigation to the exercise.
     */
    private var hasNavigatedToExercise = false

    /**
     * Resolved from Koin on first use, not during construction.
     */
    private val connectivity by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ConnectivityLiveData>()
    }

    private val textToSpeech by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<TtsManager>()
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)

        sharedViewModel.networkError.observe(viewLifecycleOwner, { findNavController().navigateUp() })
        sharedViewModel.error.observe(viewLifecycleOwner, { findNavController().navigateUp() })

        exerciseViewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                ExerciseFlowViewModel.State.SUCCESS -> if (!hasNavigatedToExercise) {
                    hasNavigatedToExercise = true
                    findNavController().navigate(R.id.action_exerciseInfoFragment_to_exerciseFragment)
                }
                else -> findNavController().navigateUp()
            }
        })

        // Only the offline snackbar is stored, so the dismiss above hides it when the next value
        // arrives; for example, values false then true dismiss the indefinite bar and show the
        // short connected bar.
        connectivity.observe(viewLifecycleOwner, { hasConnection ->
            snackbar?.dismiss()

            when (hasConnection.isConnected) {
                true -> {
                    //Show connected message after user was disconnected
                    if (!isFirstResume) {
                        Snackbar.make(requireView(), R.string.feedback_connected_to_internet,
                            Snackbar.LENGTH_SHORT).show()
                    }
                }
                false -> snackbar = Snackbar.make(requireView(),
                    R.string.feedback_not_connected_to_internet,
                    Snackbar.LENGTH_INDEFINITE).also { it.show() }
            }
            isFirstResume = false
        })

        // Speak an empty utterance right away
        textToSpeech.tts.speak("", TextToSpeech.QUEUE_FLUSH, null, null)

        // Runs on the view model's own coroutine scope
        val viewModel = exerciseViewModel
        // Launched on the view model's scope rather than the fragment's, so initialisation is not
        // tied to this view's lifecycle.
        viewModel.scope.launch {
            viewModel.initialize()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_exercise_info, container, false)

        // The non-null assertion throws if the layout lacks infoComposeView.
        val composeView = view.findViewById<ComposeView>(R.id.infoComposeView)!!
        composeView.setContent {
            DialogTheme {
                ExerciseScreen(exerciseFlowViewModel = sharedViewModel)
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not merely its view.
        exerciseViewModel.cleanup.clear()
    }
}
