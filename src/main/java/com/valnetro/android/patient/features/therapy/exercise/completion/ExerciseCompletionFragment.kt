/*
 * Ends an exercise run. The fragment hosts a Compose completion screen built on the shared
 * ExerciseFlowViewModel, and onCreate wires its observers before starting any work. A new
 * imageUri, together with a saved exercise result, starts VideoUploadService in the foreground.
 * ConnectivityLiveData drives one indefinite snackbar, and feedback errors on
 * ExerciseCompletionViewModel are passed to r0_2. The flow type then picks the follow-up: a spoken
 * message for SINGLE when the navigation argument allows it, or a remaining-exercises request for
 * DAILY_FLOW whose result goes back to the shared view model.
 */
package com.valnetro.android.patient.features.therapy.exercise.completion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import com.sendbird.android.r0_2
import com.valnetro.android.patient.io.PatientError
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.connectivity.ConnectivityLiveData
import app.exercise.completion.ExerciseCompletionFragmentArgs
import app.exercise.completion.ExerciseCompletionViewModel
import app.exercise.completion2.ExerciseCompletionScreen
import app.theme.AppTheme
import app.therapy.exercise.ExerciseFlowViewModel
import app.tts.TtsManager
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseCompletionFragment : Fragment() {

    private var snackbar: Snackbar? = null
    private val completionViewModel: ExerciseFlowViewModel by sharedViewModel()
    private val flowViewModel: ExerciseCompletionViewModel by viewModel()
    private val textToSpeechHolder: TtsManager by inject()
    /**
     * Evaluated once, on first access in onCreate, and cached for the fragment's life.
     */
    private val flowTypeHolder by lazy { completionViewModel.flowType }
    /**
     * Parsed from the navigation arguments on first use; requireArguments throws if the fragment
     * has none.
     */
    private val isSingleFlowEnabled by lazy { ExerciseCompletionFragmentArgs.fromBundle(requireArguments()).isTextToSpeechEnabled }
    private val observerViewModelHolder: ConnectivityLiveData by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The DAILY_FLOW request made below lands here, and its result is handed to the shared
        // view model to handle.
        flowViewModel.remainingExercises.observe(this) { completionViewModel.handleRemainingExercisesResult(it) }
        // A recorded video goes to the upload service once the result is saved (DispatchCallback
        // kind 11).
        completionViewModel.imageUri.observe(this) { uri ->
            val response = completionViewModel.exerciseResult.value
            // Runs only when a uri arrives while a result is already stored; a result without a
            // video upload returns early and leaves the uri set.
            if (uri != null && response != null) {
                val upload = response.videoUpload ?: return@observe
                // Every "${filename}" in the upload link becomes the video file name.
                val uploadToken = upload.uploadLink.url.replace("\${filename}", uri.toFile().name)
                val intent = Intent(requireContext(), VideoUploadService::class.java)
                    .putExtra("KEY_UPLOAD_TOKEN", uploadToken)
                    .putExtra("KEY_VIDEO_FILE_URI", uri)
                    .putExtra("KEY_EXERCISE_RESULT_ID", response.id)
                ContextCompat.startForegroundService(requireContext(), intent)
                // Clearing the uri fires this observer again with null, which the check above
                // ignores, so the same video is not sent twice.
                completionViewModel.imageUri.value = null
            }
        }
        // Observe the LiveData, passing in this fragment as the LifecycleOwner and the observer
        observerViewModelHolder.observe(this) { connection ->
            if (!connection.isConnected) {
                // One snackbar is built per view and reused: it is shown again if hidden and left
                // alone if already visible.
                if (snackbar == null) {
                    snackbar = Snackbar.make(
                        requireView(),
                        R.string.snackbar_text_connectivity,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar?.show()
                } else if (snackbar?.isShown == false) {
                    snackbar?.show()
                }
            } else {
                // Reconnecting hides the bar but keeps the instance for the next loss of
                // connection.
                snackbar?.dismiss()
            }
        }
        // A failed app feedback: the no-internet or the generic error bar (ObserverAdapter
        // COMPLETION_ERROR)
        flowViewModel.feedbackError.observe(this) {
            if (it == null) return@observe
            // Network errors and all other errors go to different r0_2 calls, each given the view
            // and the error message.
            if (it.error == PatientError.NetworkError) {
                r0_2.z(requireView(), it.errorMessage)
            } else {
                r0_2.v(requireView(), it.errorMessage)
            }
        }
        // The value stored under USER_UUID is copied into exerciseId before getRemainingExercises
        // can run below.
        flowViewModel.exerciseId = flowViewModel.preferencesRepository.prefs.getString("USER_UUID", "")!!

        when (flowTypeHolder) {
            ExerciseFlowType.SINGLE -> {
                if (isSingleFlowEnabled) {
                    // QUEUE_FLUSH drops any speech still queued, so the completion message plays
                    // at once.
                    textToSpeechHolder.tts.speak(
                        getString(R.string.exercise_completion_training_done),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        null
                    )
                }
            }
            ExerciseFlowType.DAILY_FLOW -> {
                flowViewModel.getRemainingExercises()
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snackbar belongs to the destroyed view; dropping it makes the next disconnect build
        // a new one on the current view.
        snackbar = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_exercise_completion, container, false)
        // The !! fails fast if the layout lacks the compose view id.
        val composeView = rootView.findViewById<ComposeView>(R.id.exerciseCompletionComposeView)!!
        composeView.setContent {
            AppTheme {
                // The screen gets the shared flow view model, not the fragment-scoped one.
                ExerciseCompletionScreen(completionViewModel)
            }
        }
        return rootView
    }
}
