/*
 * Runs a full-screen countdown either before an exercise starts (START) or during a rest (REST),
 * showing and speaking each remaining second. Duration and type come from navigation arguments. A
 * CountdownTicker drives CountdownViewModel, and the fragment observes its LiveData to update the
 * text, trigger speech, show the go text and, when it finishes, raise a flag on the shared
 * ExerciseFlowViewModel. The timer is held in the view model so that a back press can cancel it
 * and later rebuild a ticker from tick.elapsedMillis.
 */
package com.valnetro.android.patient.features.therapy.exercise.countdown

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.p_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.countdown.CountdownFragmentArgs
import app.countdown.CountdownResult
import app.countdown.CountdownTicker
import app.countdown.CountdownViewModel
import app.therapy.exercise.ExerciseFlowViewModel
import app.tts.TtsManager
import com.valnetro.android.patient.cyrinia.R
import databinding.FragmentCountdownBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CountdownFragment : Fragment() {
	/**
	 * Assigned in onCreateView; every observer dereferences it with !!, so they rely on the view
	 * having been created first.
	 */
	private var binding: FragmentCountdownBinding? = null
	private val countdownViewModel: CountdownViewModel by viewModel()
	private val exerciseFlowViewModel: ExerciseFlowViewModel by sharedViewModel()
	/**
	 * Read lazily on first use; the !! throws if the fragment was created without arguments.
	 */
	private val countdownDurationSec: Int by lazy { arguments?.let { CountdownFragmentArgs.fromBundle(it).countdownDurationSec }!! }
	private val countdownType: CountdownType by lazy { arguments?.let { CountdownFragmentArgs.fromBundle(it).countdownType }!! }
	private val ttsManager: TtsManager by inject()
	private val collectedValues = arrayListOf<Int>()
	/**
	 * Posts to the main thread, so the delayed rest start runs on the same thread as the LiveData
	 * observers.
	 */
	private val restHandler = Handler(Looper.getMainLooper())

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// Fires for the true value set below for REST, speaking the rest prompt before the first
		// tick.
		countdownViewModel.isRunning.observe(viewLifecycleOwner) { isRunning ->
			if (isRunning) {
				ttsManager.speak(getText(R.string.exercise_execution_countdown_rest_voice).toString())
			}
		}

		countdownViewModel.secondsRemaining.observe(viewLifecycleOwner) { secondsRemaining ->
			// The second is shown as well as spoken (EventDispatcher kind 9).
			binding!!.countdownSecond.text = secondsRemaining.toString()
			when (countdownType) {
				CountdownType.START -> ttsManager.speakCountdownBegin(secondsRemaining)
				CountdownType.REST -> ttsManager.speakCountdownRest(secondsRemaining, collectedValues)
			}
		}

		// The last second shows "Go!" (the branch of DispatchCallback kind 12).
		countdownViewModel.quitEvent.observe(viewLifecycleOwner) { showGo ->
			if (showGo) {
				binding!!.countdownSecond.text = getString(R.string.exercise_execution_countdown_go)
			}
		}

		// The shared view model outlives this fragment, so setting one of these flags hands
		// control back to the surrounding exercise flow.
		countdownViewModel.finishedEvent.observe(viewLifecycleOwner) {
			when (countdownType) {
				CountdownType.START -> exerciseFlowViewModel.isStarting.value = true
				CountdownType.REST -> exerciseFlowViewModel.isContinuing.value = true
			}
		}

		when (countdownType) {
			CountdownType.START -> {
				binding!!.countdownBackground.setImageResource(R.drawable.exercise_execution_countdown_start_background)
				binding!!.countdownGetReady.text = resources.getText(R.string.exercise_execution_countdown_get_ready)
				binding!!.countdownGetReady.setTextColor(
					ContextCompat.getColor(
						requireContext(),
						R.color.blackTextHigh
					)
				)
				binding!!.countdownSecond.setTextColor(
					ContextCompat.getColor(
						requireContext(),
						R.color.blackTextHigh
					)
				)
			}
			CountdownType.REST -> {
				binding!!.countdownBackground.setImageResource(R.drawable.exercise_execution_countdown_rest_background)
				binding!!.countdownGetReady.text = resources.getText(R.string.exercise_execution_countdown_rest)
				binding!!.countdownGetReady.setTextColor(
					ContextCompat.getColor(
						requireContext(),
						android.R.color.white
					)
				)
				binding!!.countdownSecond.setTextColor(
					ContextCompat.getColor(
						requireContext(),
						android.R.color.white
					)
				)
			}
		}

		val durationMillis = countdownDurationSec * 1000L
		val isRest = countdownType == CountdownType.REST
		// the timer runs one second longer than the requested duration
		val totalMillis = durationMillis + 1000L
		// The view model can outlive a recreated view, so any earlier timer is cancelled here to
		// stop two tickers driving the same LiveData.
		countdownViewModel.timer?.cancel()
		val timer: CountDownTimer = CountdownTicker(totalMillis, countdownViewModel)
		countdownViewModel.timer = timer
		// The resume path in onCreate builds its ticker from tick.elapsedMillis, so it is given
		// the full length here.
		countdownViewModel.tick.elapsedMillis = totalMillis
		if (isRest) {
			countdownViewModel.isRunning.value = true
			// The start goes through the timer field rather than the local, so if a back press has
			// nulled it, the posted start does nothing.
			restHandler.postDelayed({ countdownViewModel.timer?.start() }, 1000L)
		} else {
			timer.start()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Registered with this fragment as the lifecycle owner and enabled from the outset, so
		// back is intercepted for the whole countdown.
		requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				// Cancelling and clearing first pauses ticking while p_2.F is called.
				countdownViewModel.timer?.cancel()
				countdownViewModel.timer = null
				p_2.F(
					requireContext(),
					R.string.flow_cancel_dialog_title,
					R.string.flow_cancel_dialog_bodytext,
					R.string.flow_cancel_dialog_yes,
					R.string.flow_cancel_dialog_no,
					{
						// START flags a retry on the flow, while REST leaves this screen and then
						// posts a CountdownResult to snackbarMessage.
						when (countdownType) {
							CountdownType.START -> exerciseFlowViewModel.isRetrying.value = true
							CountdownType.REST -> {
								findNavController().navigateUp()
								exerciseFlowViewModel.snackbarMessage.value = CountdownResult(true, true)
							}
						}
					},
					{
						// continue from where the countdown was paused
						val ticker = CountdownTicker(countdownViewModel.tick.elapsedMillis, countdownViewModel)
						// Stored so that a later back press can cancel this new ticker too.
						countdownViewModel.timer = ticker
						ticker.start()
					})
			}
		})
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val view = inflater.inflate(R.layout.fragment_countdown, container, false)
		// Tracks the ID currently being looked up, so the exception names the first view that was
		// not found.
		var missingId = R.id.countdown_background
		val countdownBackground = view.findViewById<ImageView>(R.id.countdown_background)
		if (countdownBackground != null) {
			missingId = R.id.countdown_get_ready
			val countdownGetReady = view.findViewById<TextView>(R.id.countdown_get_ready)
			if (countdownGetReady != null) {
				missingId = R.id.countdown_second
				val countdownSecond = view.findViewById<TextView>(R.id.countdown_second)
				if (countdownSecond != null) {
					// The cast throws ClassCastException if the layout root is not a
					// ConstraintLayout.
					val newBinding = FragmentCountdownBinding(view as ConstraintLayout, countdownBackground, countdownGetReady, countdownSecond)
					binding = newBinding
					return newBinding.root
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onDestroyView() {
		// Drops a pending rest start so that the timer is not started after the view is gone.
		restHandler.removeCallbacksAndMessages(null)
		super.onDestroyView()
	}
}
