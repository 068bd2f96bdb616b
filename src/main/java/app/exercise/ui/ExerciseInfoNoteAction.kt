/*
 * Shows the exercise configuration's extra note in a dialog before the flow goes on, or sets
 * isFinished right away when there is no note. The dialog is built from an inflated layout whose
 * required child views are each checked, and a missing one throws. Both button listeners share a
 * Ref.ObjectRef holder so they can reach the dialog. The holder is created empty and filled only
 * after create(). Continue dismisses the dialog and sets isFinished to true, while Cancel is
 * handed to RatingOrDismissClickListener with the value 1.
 */
package app.exercise.ui

import android.app.AlertDialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.connectivity.ConnectionModel
import app.exercise4.ExerciseConfiguration
import app.feedback.RatingOrDismissClickListener
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

internal class ExerciseInfoNoteAction(
    private val info: ExerciseConfiguration,
    private val viewModel: ExerciseFlowViewModel,
    private val context: Context,
    private val dialogRef: ConnectionModel?
) : () -> Unit {
    override fun invoke() {
        // isBlank is true for an empty note and for one of only whitespace, so both skip the
        // dialog and go straight to the else branch.
        if (!info.extraNote.isBlank()) {
            // The holder must exist before the listeners are built so that they capture it. Its
            // element stays null until the dialog is assigned below.
            val dialogHolder = Ref.ObjectRef<AlertDialog>()
            // The layout is inflated with no parent, so the window size is set explicitly after
            // show() rather than taken from the root's XML layout params.
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.view_exercise_info_note, null, false)
            // Each required view is looked up and null-checked in turn: body text, Cancel,
            // Continue, side line, then title. The first missing one throws and ends the method.
            val textViewExerciseInfoNoteBodytext = view.findViewById<TextView>(R.id.exerciseInfoNoteBodytext)

            if (textViewExerciseInfoNoteBodytext != null) {
                val buttonExerciseInfoNoteCancel = view.findViewById<MaterialButton>(R.id.exerciseInfoNoteCancel)

                if (buttonExerciseInfoNoteCancel != null) {
                    val buttonExerciseInfoNoteContinue = view.findViewById<MaterialButton>(R.id.exerciseInfoNoteContinue)

                    if (buttonExerciseInfoNoteContinue != null) {
                        val exerciseInfoNoteSideView = view.findViewById<View>(R.id.exerciseInfoNoteSideLine)

                        if (exerciseInfoNoteSideView != null) {
                            val exerciseInfoNoteTitle = view.findViewById<TextView>(R.id.exerciseInfoNoteTitle)

                            if (exerciseInfoNoteTitle != null) {
                                // The cast throws ClassCastException if the inflated root is not a
                                // ConstraintLayout.
                                val layout = view as ConstraintLayout
                                textViewExerciseInfoNoteBodytext.text = info.extraNote
                                // A ScrollingMovementMethod lets a note longer than the TextView's
                                // bounds be scrolled inside it.
                                textViewExerciseInfoNoteBodytext.movementMethod = ScrollingMovementMethod()

                                buttonExerciseInfoNoteContinue.setOnClickListener(
                                    ExerciseInfoNoteContinueListener(
                                        dialogHolder,
                                        viewModel,
                                        dialogRef
                                    )
                                )

                                buttonExerciseInfoNoteCancel.setOnClickListener(
                                    RatingOrDismissClickListener(
                                        dialogHolder,
                                        1
                                    )
                                )

                                val dialog = AlertDialog
                                    .Builder(context)
                                    .setView(layout)
                                    .create()
                                // The dialog is stored in the holder before show(), so a click on
                                // either button finds a non-null dialog to dismiss.
                                dialogHolder.element = dialog
                                // The window is resized only after show(). The safe call on window
                                // skips the resize if no window is attached.
                                dialog.show()

                                (dialogHolder.element)
                                    .window
                                    ?.setLayout(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )

                                // Returning here keeps the successful path from reaching the
                                // NullPointerException throws below.
                                return
                            }

                            // The exception message uses the resource name of the missing ID
                            // rather than its integer, so the absent view can be identified.
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exerciseInfoNoteTitle)}")
                        }

                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exerciseInfoNoteSideLine)}")
                    }

                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exerciseInfoNoteContinue)}")
                }

                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exerciseInfoNoteCancel)}")
            }

            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.exerciseInfoNoteBodytext)}")
        } else {
            // With no note to show, the flow moves on directly, with the same result as pressing
            // Continue.
            viewModel.isFinished.value = true
        }
    }
}

/**
 * Continue on the extra-note dialog: closes it and goes on to the countdown (isFinished).
 */
internal class ExerciseInfoNoteContinueListener(
    private val dialogHolder: Ref.ObjectRef<AlertDialog>,
    private val viewModel: ExerciseFlowViewModel,
    private val connection: ConnectionModel?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The safe call makes dismissal a no-op if the holder was never filled.
        dialogHolder.element?.dismiss()
        // isFinished is set after dismissal, so the dialog is closed before observers of the flag
        // react.
        viewModel.isFinished.value = true
    }
}
