/*
 * Draws three tappable faces (bad, ok, good) for rating an exercise and keeps at most one of them
 * highlighted. The layout is inflated once in init, and each face's click listener routes into
 * setState. setState clears all three faces to their deselected look, highlights the chosen one
 * and then reports the rating through faceSelectedListener. The listener must be assigned before
 * the first tap or any direct setState call.
 */
package com.valnetro.android.patient.features.therapy.exercise.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.cyrinia.databinding.ViewFeedbackFaceSelectorBinding
import livedata.combine.makeInvisible
import livedata.combine.showView

/**
 * View, that is responsible for rendering the selectable face emoji characters
 * as part of exercise feedback screen.
 */
class FeedbackRatingFaceSelectorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Holds the last rating passed to setState; it is written before it is read, so the when below
     * never sees it uninitialised.
     */
    private lateinit var currentExerciseUserRating: ExerciseUserRating
    /**
     * Must be set by the host before any face is tapped or setState is called, otherwise accessing
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var faceSelectedListener: (ExerciseUserRating) -> Unit
    private var binding: ViewFeedbackFaceSelectorBinding? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        binding = ViewFeedbackFaceSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        isSaveEnabled = true

        getBinding().faceBad.setOnClickListener { setState(ExerciseUserRating.Bad) }
        getBinding().faceOk.setOnClickListener { setState(ExerciseUserRating.Ok) }
        getBinding().faceGood.setOnClickListener { setState(ExerciseUserRating.Good) }
    }

    private val backgroundDefault = ContextCompat.getDrawable(context,
        R.drawable.feedback_face_background_default)

    private val backgroundSelected = ContextCompat.getDrawable(context,
        R.drawable.feedback_face_background_selected)

    /**
     * The binding is assigned in init and never cleared, so this non-null assertion only fails if
     * it is called before inflation.
     */
    private fun getBinding() = binding!!

    /**
     * Also serves as the click handler, so programmatic and tapped selections behave the same,
     * including notifying the listener.
     */
    fun setState(exerciseUserRating: ExerciseUserRating) {
        currentExerciseUserRating = exerciseUserRating

        //Reset to default at first
        getBinding().faceBadDeselected.showView()
        getBinding().faceBadSelected.makeInvisible()
        getBinding().faceOkDeselected.showView()
        getBinding().faceOkSelected.makeInvisible()
        getBinding().faceGoodDeselected.showView()
        getBinding().faceGoodSelected.makeInvisible()

        getBinding().faceBad.background = backgroundDefault
        getBinding().faceOk.background = backgroundDefault
        getBinding().faceGood.background = backgroundDefault

        // The reset above must run first, or a previous pick would stay lit; for example, after Ok
        // then Good, only Good remains highlighted.
        when (currentExerciseUserRating) {
            ExerciseUserRating.Bad -> {
                getBinding().faceBadDeselected.makeInvisible()
                getBinding().faceBadSelected.showView()
                getBinding().faceBad.background = backgroundSelected
            }
            ExerciseUserRating.Ok -> {
                getBinding().faceOkDeselected.makeInvisible()
                getBinding().faceOkSelected.showView()
                getBinding().faceOk.background = backgroundSelected
            }
            ExerciseUserRating.Good -> {
                getBinding().faceGoodDeselected.makeInvisible()
                getBinding().faceGoodSelected.showView()
                getBinding().faceGood.background = backgroundSelected
            }
        }
        // This runs on every call, even when the same rating is chosen again.
        faceSelectedListener.invoke(exerciseUserRating)
    }
}
