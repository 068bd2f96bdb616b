/*
 * Shows an exercise's feedback form, where a rating face, a yes/no pain answer with a chosen pain
 * level, and free-text comments go into the draft of the shared FeedbackViewModel, and the
 * toolbar's save item sends it. onCreateView builds the FeedbackBinding, onViewCreated wires
 * listeners and observers, and onResume reinstalls the toolbar and replays an earlier rating and
 * pain choice. Loading pain levels waits until painViewModel reports an active transport. Leaving,
 * whether by close, send or skip, goes through navigateBack, which sets isSkipped on the
 * ExerciseFlowViewModel.
 */
package com.valnetro.android.patient.features.therapy.exercise.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import app.connectivity.ConnectivityLiveData
import databinding.FeedbackBinding
import app.therapy.exercise.ExerciseFlowViewModel
import livedata.combine.TextChangeListener
import livedata.combine.setDebouncedClickListener
import androidx.appcompat.widget.p_2
import androidx.core.content.ContextCompat
import app.feedback.PainRetryClickListener
import app.feedback.ShowCompletedAction
import app.feedback.ShowFeedbackAction
import com.sendbird.android.r0_2
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import app.feedback.PainRemoveClickListener
import app.feedback.CommentsChangedAction
import app.feedback.FeedbackViewModel
import app.feedback.RatingSelectedAction
import app.feedback.NoPainAction
import app.feedback.ShowSuccessAction
import app.feedback.sendFeedback
import app.feedback.UserFeedbackModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Feedback screen of an exercise.
 * Patient can rate the exercise, answer whether pain occurred and can provide comments.
 */
class ExerciseFeedbackFragment : Fragment() {



    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu exists; earlier calls go
     * through ?. and change nothing.
     */
    var saveMenuItem: MenuItem? = null

    private var _binding: FeedbackBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    val feedbackViewModel by sharedViewModel<ExerciseFlowViewModel>()
    val exerciseSessionViewModel by sharedViewModel<FeedbackViewModel>()

    /**
     * Set when onViewCreated finds no active transport; the AVAILABLE branch of the connectivity
     * observer clears it and runs the deferred fetchPainLevels once.
     */
    var pendingInitialization = false

    /* view */

    var snackbar: Snackbar? = null
    /**
     * True while connected and false after UNAVAILABLE; networkError messages are shown only while
     * it is false.
     */
    var initialVisible = true
    private val painViewModel: ConnectivityLiveData by inject()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feedback_toolbar, menu)
        saveMenuItem = menu.findItem(R.id.feedback_save_menu)
        // The title depends on the draft, so it is set as soon as the item exists.
        this.updateMenuTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, keeping the comments field
        // reachable.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        val root = inflater.inflate(
            R.layout.fragment_exercise_feedback, container, false
        )

        // looks up a view of the layout and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val commentsHeadline = findRequired<TextView>(R.id.comments_headline)
        val exerciseAppBar = findRequired<AppBarLayout>(R.id.exerciseAppBar)
        val exercisePainContainer = findRequired<LinearLayout>(R.id.exercisePainContainer)
        val exerciseRating = findRequired<FeedbackRatingFaceSelectorView>(R.id.exerciseRating)
        val exerciseRatingContainer = findRequired<LinearLayout>(R.id.exerciseRatingContainer)
        val toolbar = findRequired<Toolbar>(R.id.exerciseToolbar)
        val feedbackComments = findRequired<TextInputEditText>(R.id.feedbackComments)
        val feedbackExerciseTitle = findRequired<TextView>(R.id.feedbackExerciseTitle)
        // The cast assumes the layout's root is a FrameLayout; another root type throws
        // ClassCastException.
        val rootLayout = root as FrameLayout
        val painButtonNo = findRequired<Button>(R.id.painButtonNo)
        val painButtonYes = findRequired<Button>(R.id.painButtonYes)
        val painCard = findRequired<CardView>(R.id.painCard)
        val painCode = findRequired<TextView>(R.id.painCode)
        val painDescription = findRequired<TextView>(R.id.painDescription)
        val painErrorButtonRetry = findRequired<Button>(R.id.painErrorButtonRetry)
        val painErrorContainer = findRequired<LinearLayout>(R.id.painErrorContainer)
        val painErrorText = findRequired<TextView>(R.id.painErrorText)
        val painHeadline = findRequired<TextView>(R.id.pain_headline)
        val painQuestionButtonsContainer = findRequired<LinearLayout>(R.id.painQuestionButtonsContainer)
        val painRemove = findRequired<TextView>(R.id.painRemove)
        val painTitle = findRequired<TextView>(R.id.painTitle)
        val ratingHeadline = findRequired<TextView>(R.id.rating_headline)

        // rootLayout is passed twice, in the first and the tenth position of the argument list.
        _binding = FeedbackBinding(
            rootLayout, commentsHeadline, exerciseAppBar, exercisePainContainer,
            exerciseRating, exerciseRatingContainer, toolbar, feedbackComments, feedbackExerciseTitle,
            rootLayout, painButtonNo, painButtonYes, painCard, painCode,
            painDescription, painErrorButtonRetry, painErrorContainer, painErrorText, painHeadline,
            painQuestionButtonsContainer, painRemove, painTitle, ratingHeadline
        )
        return rootLayout
    }

    /**
     * Resets the shared FeedbackViewModel: feedbackSent false, selectedIndex -1 and a fresh
     * UserFeedbackModel, so a later feedback screen in the same scope does not replay these
     * answers.
     */
    override fun onDestroy() {
        super.onDestroy()
        exerciseSessionViewModel.feedbackSent.value = false
        exerciseSessionViewModel.selectedIndex = -1
        exerciseSessionViewModel.draft = UserFeedbackModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so they are not held after the view is gone; binding throws from here
        // until the next onCreateView.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button shows the close icon set in onResume and leaves without sending.
            android.R.id.home -> {
                navigateBack()
                true
            }
            R.id.feedback_save_menu -> {
                saveFeedback()
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()

        /* inject custom toolbar */

        val parent = (activity as AppCompatActivity)
        // setSupportActionBar runs on every resume, and the title, close icon and up display come
        // after it because they act on the action bar it installs.
        parent.setSupportActionBar(binding.toolbar)
        binding.toolbar.title = getString(R.string.feedback_window_title)

        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Makes onCreateOptionsMenu run, which fills saveMenuItem.
        setHasOptionsMenu(true)

        // If an index was selected before, submit it again to restore the previous state
        if (exerciseSessionViewModel.selectedIndex > -1) {
            // selectedIndex -1 means no pain choice; any other value is handed to submitRating,
            // which looks it up as a pain level value.
            submitRating(exerciseSessionViewModel.selectedIndex)
        }

        // restore state of rating buttons
        if (exerciseSessionViewModel.draft.rating > Int.MIN_VALUE) {
            val selectedRating = exerciseSessionViewModel.draft.rating
            check(selectedRating > Int.MIN_VALUE) {
                "at the time of calling getSelectedFace a face must have been selected before"
            }
            // first throws NoSuchElementException unless the stored rating is -1, 1 or 2; for
            // example 2 restores the Good face. Int.MIN_VALUE marks "no rating" here and in
            // isFeedbackProvided.
            val rating = ExerciseUserRating.values().first { it.rating == selectedRating }
            binding.exerciseRating.setState(rating)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without an active transport the pain-level load is postponed and later started by the
        // connectivity observer below.
        if (painViewModel.hasActiveTransport()) {
            exerciseSessionViewModel.fetchPainLevels()

        } else {
            pendingInitialization = true
        }



        binding.painButtonYes.setDebouncedClickListener(onClick = ShowSuccessAction(this))
        binding.painButtonNo.setDebouncedClickListener(onClick = NoPainAction(this))
        binding.feedbackComments.addTextChangedListener(TextChangeListener(CommentsChangedAction(this)))
        binding.exerciseRating.faceSelectedListener = RatingSelectedAction(this)

        // The pain question can be answered only once pain levels are there (UiEventCallback kind 9)
        exerciseSessionViewModel.painLevels.observe(viewLifecycleOwner) { painLevels ->
            val hasPainLevels = painLevels.isNotEmpty()
            // An empty list disables both pain answer buttons and greys their text, so no answer
            // can be given before levels have loaded.
            binding.painButtonYes.isEnabled = hasPainLevels
            binding.painButtonNo.isEnabled = hasPainLevels
            val color = ContextCompat.getColor(requireContext(), if (hasPainLevels) R.color.buttonsColor else R.color.blackTextDisabled)
            binding.painButtonNo.setTextColor(color)
            binding.painButtonYes.setTextColor(color)
        }
        // Sent: back to the completion (ResultObserver kind 6)
        exerciseSessionViewModel.feedbackSent.observe(viewLifecycleOwner) { sent ->
            if (sent == true) {
                // Only a true value leaves; false, as set in onDestroy, is ignored.
                navigateBack()
            }
        }
        // The pain levels failed: the error with its retry (SwitchingCallback kind 6)
        exerciseSessionViewModel.painLevelsError.observe(viewLifecycleOwner) {
            // On failure the error and its retry button replace both the question buttons and the
            // pain card.
            binding.painErrorContainer.visibility = View.VISIBLE
            binding.painQuestionButtonsContainer.visibility = View.GONE
            binding.painCard.visibility = View.GONE
            binding.painErrorButtonRetry.setOnClickListener(PainRetryClickListener(this))
        }
        // Saving failed: retry shows the feedback again, abort goes on (ResultCallback's feedback
        // kind)
        exerciseSessionViewModel.sendError.observe(viewLifecycleOwner) {
            p_2.F(
                requireContext(),
                R.string.feedback_save_error_title,
                R.string.feedback_save_error_description,
                R.string.feedback_save_error_retry,
                R.string.feedback_save_error_abort,
                ShowFeedbackAction(this),
                ShowCompletedAction(this)
            )
        }
        // (ActionCallback kind 7)
        exerciseSessionViewModel.networkError.observe(viewLifecycleOwner) { exception ->
            if (!initialVisible) r0_2.z(binding.feedbackRoot, exception.errorMessage)
        }
        // (EventDispatcher kind 10)
        painViewModel.observe(viewLifecycleOwner) { connection ->
            when (connection.status) {
                // Reconnecting dismisses the offline snackbar, runs any deferred pain-level load
                // and re-enables saving.
                ConnectivityStatus.AVAILABLE -> {
                    initialVisible = true
                    snackbar?.dismiss()
                    if (pendingInitialization) {
                        pendingInitialization = false
                        exerciseSessionViewModel.fetchPainLevels()
                    }
                    saveMenuItem?.isEnabled = true
                }
                ConnectivityStatus.UNAVAILABLE -> {
                    // The returned snackbar is kept so a later AVAILABLE can dismiss it; each
                    // UNAVAILABLE replaces the stored reference.
                    initialVisible = false
                    snackbar = r0_2.y(binding.feedbackRoot)
                    saveMenuItem?.isEnabled = false
                }
                else -> {}
            }
        }


        // set headline
        val exerciseConfiguration = feedbackViewModel.exercise
        // The headline is the title of the exercise held by the ExerciseFlowViewModel.
        binding.feedbackExerciseTitle.text = exerciseConfiguration.title
    }

    fun navigateBack() {
        // Leaving is signalled through isSkipped on the ExerciseFlowViewModel; this fragment
        // performs no navigation itself.
        feedbackViewModel.isSkipped.value = true
    }

    /**
     * Any one of a rating, a pain choice or a non-empty comment counts. Example: rating
     * Int.MIN_VALUE, selectedIndex -1 and comment "ok" gives true, because the comment alone
     * suffices.
     */
    fun isFeedbackProvided(): Boolean {
        return (exerciseSessionViewModel.draft.rating > Int.MIN_VALUE ||
                exerciseSessionViewModel.selectedIndex > -1 ||
                !binding.feedbackComments.text.isNullOrEmpty())
    }

    fun submitRating(position: Int) {
        // The current comment text is written into the draft together with the level, so the
        // draft's comments follow the field.
        exerciseSessionViewModel.updateDraft(painLevel = position, comments = binding.feedbackComments.text.toString())

        // update menu title
        updateMenuTitle()

        // Shows the chosen level on the pain card (PainLevelObserver)
        exerciseSessionViewModel.painLevels.observe(viewLifecycleOwner) { painLevels ->
            binding.painQuestionButtonsContainer.visibility = View.GONE
            // first throws unless a loaded level has a value equal to position; a new observer is
            // added on each call and runs with the current list.
            val level = painLevels.first { it.value == position }
            binding.painCode.text = level.value.toString()
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same background resource.
            binding.painCode.background.mutate().colorFilter =
                BlendModeColorFilter(ContextCompat.getColor(requireContext(), level.color.enabled), BlendMode.SRC_ATOP)
            binding.painTitle.text = level.title
            binding.painDescription.text = level.description
            binding.painRemove.isEnabled = true
            binding.painRemove.setOnClickListener(PainRemoveClickListener(this))
            binding.painErrorContainer.visibility = View.GONE
            binding.painCard.visibility = View.VISIBLE
        }
    }

    fun saveFeedback() {
        // Without an active transport the save does nothing; the save item is also disabled while
        // offline.
        if (painViewModel.hasActiveTransport()) {
            if (isFeedbackProvided()) {

                // fetch exercise result id from ViewModel
                val exerciseId = feedbackViewModel.exerciseResult.value?.id ?: 0L

                // The send runs in the view model's scope rather than the view's, and its outcome
                // comes back through the feedbackSent or sendError observers.
                exerciseSessionViewModel.scope.launch {
                    exerciseSessionViewModel.sendFeedback(exerciseId)
                }

            } else {

                // Nothing to send: the screen is left and isAutoAdvance is set on the
                // ExerciseFlowViewModel.
                navigateBack()

                feedbackViewModel.isAutoAdvance.value = true
            }

        }

    }

    fun updateMenuTitle() {
        // Example: with no rating, no pain choice and an empty comment the item reads
        // feedback_skip; typing a comment turns it into feedback_send.
        saveMenuItem?.setTitle(if (isFeedbackProvided()) R.string.feedback_send else R.string.feedback_skip)

    }

    /**
     * The pain answer was taken back: the draft loses its pain level.
     */
    fun onPainPredictionRemoved() {
        // Level 0 replaces the chosen pain level in the draft, and the current comments are
        // written along with it.
        exerciseSessionViewModel.updateDraft(painLevel = 0, comments = binding.feedbackComments.text.toString())
        updateMenuTitle()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
