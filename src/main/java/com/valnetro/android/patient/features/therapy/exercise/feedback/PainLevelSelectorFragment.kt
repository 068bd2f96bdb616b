/*
 * Shows an eleven-step pain scale, levels 0 through 10, lets the user pick one, and keeps the
 * choice in a view model shared with the host activity, where selectedIndex -1 means nothing is
 * chosen. onCreateView looks up every child view and builds the binding. onActivityCreated then
 * attaches a click listener to each level number and clicks level 0. onStart installs the toolbar
 * and repaints the highlight whenever painLevels emits. Saving or closing leaves by popping the
 * navigation back stack. The view arrays read through binding, so they are usable only between
 * onCreateView and onDestroyView.
 */
package com.valnetro.android.patient.features.therapy.exercise.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.p_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout

import com.valnetro.android.patient.cyrinia.R

import databinding.FragmentExerciseFeedbackPainLevelBinding

import androidx.navigation.fragment.findNavController


import app.feedback.BackPressCallback
import app.feedback.FeedbackViewModel
import app.feedback.PainLevelClickListener
import app.feedback.ResetPainLevelAction

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Every per-level array below has eleven entries, and position i in each one belongs to pain level
 * i, so the arrays must keep the same length and order.
 */
class PainLevelSelectorFragment : Fragment() {

    /**
     * The view model comes from Koin's sharedViewModel, which scopes it to the host activity, so
     * selectedIndex outlives this fragment's view and stays visible to other fragments of the same
     * activity.
     */
    val viewModel: FeedbackViewModel by sharedViewModel()
    private var _binding: FragmentExerciseFeedbackPainLevelBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding or after
     * onDestroyView clears it.
     */
    val binding get() = _binding!!

    /**
     * Builds a new array from the current binding on every read, so it never holds views from an
     * earlier, destroyed view hierarchy.
     */
    val titleViews: Array<TextView> get() = run {
        arrayOf(
                binding.painTitle0,
                binding.painTitle1,
                binding.painTitle2,
                binding.painTitle3,
                binding.painTitle4,
                binding.painTitle5,
                binding.painTitle6,
                binding.painTitle7,
                binding.painTitle8,
                binding.painTitle9,
                binding.painTitle10
        )
    }

    /**
     * The index of each number view is the pain level that its click listener receives in
     * onActivityCreated.
     */
    val numberViews: Array<TextView> get() = run {
        arrayOf(
                binding.painLevelNumber0,
                binding.painLevelNumber1,
                binding.painLevelNumber2,
                binding.painLevelNumber3,
                binding.painLevelNumber4,
                binding.painLevelNumber5,
                binding.painLevelNumber6,
                binding.painLevelNumber7,
                binding.painLevelNumber8,
                binding.painLevelNumber9,
                binding.painLevelNumber10
        )
    }

    val descriptionViews: Array<TextView> get() = run {
        arrayOf(
                binding.painDescription0,
                binding.painDescription1,
                binding.painDescription2,
                binding.painDescription3,
                binding.painDescription4,
                binding.painDescription5,
                binding.painDescription6,
                binding.painDescription7,
                binding.painDescription8,
                binding.painDescription9,
                binding.painDescription10
        )
    }

    /**
     * The container at index i is marked selected together with number view i by the painLevels
     * observer.
     */
    val containerLayouts: Array<LinearLayout> get() = run {
        arrayOf(
                binding.painTextContainer0,
                binding.painTextContainer1,
                binding.painTextContainer2,
                binding.painTextContainer3,
                binding.painTextContainer4,
                binding.painTextContainer5,
                binding.painTextContainer6,
                binding.painTextContainer7,
                binding.painTextContainer8,
                binding.painTextContainer9,
                binding.painTextContainer10
        )
    }

    /**
     * Holds plain resource IDs that do not depend on the view, so it is built lazily once and
     * reused across view recreations; entry i is the background for level i when it is not
     * selected.
     */
    val transparentDrawables: Array<Int> by lazy {
        arrayOf(
                R.drawable.feedback_pain_0_transparent,
                R.drawable.feedback_pain_1_transparent,
                R.drawable.feedback_pain_2_transparent,
                R.drawable.feedback_pain_3_transparent,
                R.drawable.feedback_pain_4_transparent,
                R.drawable.feedback_pain_5_transparent,
                R.drawable.feedback_pain_6_transparent,
                R.drawable.feedback_pain_7_transparent,
                R.drawable.feedback_pain_8_transparent,
                R.drawable.feedback_pain_9_transparent,
                R.drawable.feedback_pain_10_transparent
        )
    }

    /**
     * Entry i is the background for number view i while level i is the selected one.
     */
    val painDrawables: Array<Int> by lazy {
        arrayOf(
                R.drawable.feedback_pain_0,
                R.drawable.feedback_pain_1,
                R.drawable.feedback_pain_2,
                R.drawable.feedback_pain_3,
                R.drawable.feedback_pain_4,
                R.drawable.feedback_pain_5,
                R.drawable.feedback_pain_6,
                R.drawable.feedback_pain_7,
                R.drawable.feedback_pain_8,
                R.drawable.feedback_pain_9,
                R.drawable.feedback_pain_10
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so it
        // cannot act on a cleared binding.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))

        // Each listener gets the fragment, its level index and its own view, so a click on
        // painLevelNumber7 is reported as level 7.
        numberViews.forEachIndexed { index, textView ->
            textView.setOnClickListener(PainLevelClickListener(this, index, textView))
        }
        // Runs the listener attached to level 0 just above, so this call must stay after the loop
        // or the click would do nothing.
        binding.painLevelNumber0.callOnClick()
    }

    /**
     * This is only called because onStart calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feedback_pain_toolbar, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_exercise_feedback_pain_level, container, false)

        // Looks up a child view the layout must contain, failing with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChildView(id: Int): T =
                view.findViewById<T>(id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws right away with the resource name if the layout lacks that ID, so a
        // broken layout fails here instead of at some later use.
        val appBar: AppBarLayout = requireChildView(R.id.feedbackPainLevelAppBar)
        val toolbar: Toolbar = requireChildView(R.id.feedbackPainLevelToolbar)
        val subtitle: TextView = requireChildView(R.id.feedback_pain_subtitle)
        val pain10hint: TextView = requireChildView(R.id.pain10hint)
        val pain5hint: TextView = requireChildView(R.id.pain5hint)
        val painDescription0: TextView = requireChildView(R.id.painDescription0)
        val painDescription1: TextView = requireChildView(R.id.painDescription1)
        val painDescription10: TextView = requireChildView(R.id.painDescription10)
        val painDescription2: TextView = requireChildView(R.id.painDescription2)
        val painDescription3: TextView = requireChildView(R.id.painDescription3)
        val painDescription4: TextView = requireChildView(R.id.painDescription4)
        val painDescription5: TextView = requireChildView(R.id.painDescription5)
        val painDescription6: TextView = requireChildView(R.id.painDescription6)
        val painDescription7: TextView = requireChildView(R.id.painDescription7)
        val painDescription8: TextView = requireChildView(R.id.painDescription8)
        val painDescription9: TextView = requireChildView(R.id.painDescription9)
        val painLevelNumber0: TextView = requireChildView(R.id.painLevelNumber0)
        val painLevelNumber1: TextView = requireChildView(R.id.painLevelNumber1)
        val painLevelNumber10: TextView = requireChildView(R.id.painLevelNumber10)
        val painLevelNumber2: TextView = requireChildView(R.id.painLevelNumber2)
        val painLevelNumber3: TextView = requireChildView(R.id.painLevelNumber3)
        val painLevelNumber4: TextView = requireChildView(R.id.painLevelNumber4)
        val painLevelNumber5: TextView = requireChildView(R.id.painLevelNumber5)
        val painLevelNumber6: TextView = requireChildView(R.id.painLevelNumber6)
        val painLevelNumber7: TextView = requireChildView(R.id.painLevelNumber7)
        val painLevelNumber8: TextView = requireChildView(R.id.painLevelNumber8)
        val painLevelNumber9: TextView = requireChildView(R.id.painLevelNumber9)
        val painNumbersTextDivider: View = requireChildView(R.id.painNumbersTextDivider)
        val painTextContainer0: LinearLayout = requireChildView(R.id.painTextContainer0)
        val painTextContainer1: LinearLayout = requireChildView(R.id.painTextContainer1)
        val painTextContainer10: LinearLayout = requireChildView(R.id.painTextContainer10)
        val painTextContainer2: LinearLayout = requireChildView(R.id.painTextContainer2)
        val painTextContainer3: LinearLayout = requireChildView(R.id.painTextContainer3)
        val painTextContainer4: LinearLayout = requireChildView(R.id.painTextContainer4)
        val painTextContainer5: LinearLayout = requireChildView(R.id.painTextContainer5)
        val painTextContainer6: LinearLayout = requireChildView(R.id.painTextContainer6)
        val painTextContainer7: LinearLayout = requireChildView(R.id.painTextContainer7)
        val painTextContainer8: LinearLayout = requireChildView(R.id.painTextContainer8)
        val painTextContainer9: LinearLayout = requireChildView(R.id.painTextContainer9)
        val painTitle0: TextView = requireChildView(R.id.painTitle0)
        val painTitle1: TextView = requireChildView(R.id.painTitle1)
        val painTitle10: TextView = requireChildView(R.id.painTitle10)
        val painTitle2: TextView = requireChildView(R.id.painTitle2)
        val painTitle3: TextView = requireChildView(R.id.painTitle3)
        val painTitle4: TextView = requireChildView(R.id.painTitle4)
        val painTitle5: TextView = requireChildView(R.id.painTitle5)
        val painTitle6: TextView = requireChildView(R.id.painTitle6)
        val painTitle7: TextView = requireChildView(R.id.painTitle7)
        val painTitle8: TextView = requireChildView(R.id.painTitle8)
        val painTitle9: TextView = requireChildView(R.id.painTitle9)

        // The root must be a ConstraintLayout or the cast throws. The arguments are positional, so
        // they must keep the constructor's exact order, in which 10 sorts between 1 and 2;
        // swapping two views of the same type would still compile but would bind the wrong views.
        _binding = FragmentExerciseFeedbackPainLevelBinding(view as ConstraintLayout, appBar, toolbar, subtitle,
                pain10hint, pain5hint, painDescription0, painDescription1, painDescription10,
                painDescription2, painDescription3, painDescription4, painDescription5, painDescription6,
                painDescription7, painDescription8, painDescription9, painLevelNumber0, painLevelNumber1,
                painLevelNumber10, painLevelNumber2, painLevelNumber3, painLevelNumber4, painLevelNumber5,
                painLevelNumber6, painLevelNumber7, painLevelNumber8, painLevelNumber9, painNumbersTextDivider,
                painTextContainer0, painTextContainer1, painTextContainer10, painTextContainer2,
                painTextContainer3, painTextContainer4, painTextContainer5, painTextContainer6,
                painTextContainer7, painTextContainer8, painTextContainer9, painTitle0,
                painTitle1, painTitle10, painTitle2, painTitle3, painTitle4,
                painTitle5, painTitle6, painTitle7, painTitle8, painTitle9)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be collected while the fragment
        // itself stays on the back stack.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the item, and false passes it on to other handlers.
        return when (item.itemId) {
            // The home button is the close icon set in onStart, so it takes the same path as
            // cancelling.
            android.R.id.home -> {
                onCancelRequested()
                true
            }
            R.id.feedback_pain_save -> {
                // Save leaves the screen only once a level is chosen; with selectedIndex -1 the
                // click is consumed and the screen stays open.
                if (viewModel.selectedIndex > -1) {
                    findNavController().popBackStack()
                }
                true
            }
            else -> false
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // The title is set after setSupportActionBar because the toolbar is attached as the action
        // bar first.
        binding.toolbar.title = getString(R.string.feedback_pain_window_title)
        (activity as AppCompatActivity).supportActionBar?.let {
            // supportActionBar is non-null only after setSupportActionBar above, so this block
            // relies on that order.
            it.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Enables the toolbar menu, which makes the framework call onCreateOptionsMenu and inflate
        // the save item.
        setHasOptionsMenu(true)

        // The emitted value is ignored; each emission only triggers a repaint from
        // viewModel.selectedIndex, and observing with viewLifecycleOwner stops updates once the
        // view is destroyed.
        viewModel.painLevels.observe(viewLifecycleOwner) {
            // Highlights the selected pain level
            val selected = viewModel.selectedIndex
            numberViews.forEachIndexed { index, numberView ->
                val isSelected = index == selected
                // With selected = 3, number view 3 gets painDrawables[3] and its container is
                // marked selected, while the other ten views get their transparent drawables. With
                // selected = -1, no index matches, so all eleven views are transparent.
                numberView.setBackgroundResource(if (isSelected) painDrawables[index] else transparentDrawables[index])
                containerLayouts[index].isSelected = isSelected
            }
        }
    }

    fun onCancelRequested() {
        // A chosen level exists, so closing goes through p_2.F with the cancel dialog strings, and
        // ResetPainLevelAction is built with this fragment.
        if (viewModel.selectedIndex > -1) {
            // Asks before discarding the chosen pain level
            p_2.F(requireContext(),
                    R.string.feedback_pain_cancel_dialog_title,
                    R.string.feedback_pain_cancel_dialog_description,
                    R.string.feedback_pain_cancel_dialog_cancel,
                    R.string.feedback_pain_cancel_dialog_discard, null,
                    ResetPainLevelAction(this))
        } else {
            viewModel.selectedIndex = -1
            // Nothing is chosen, so the screen closes at once without asking.
            findNavController().popBackStack()
        }
    }

    companion object {
        /**
         * Level 0, the same level that onActivityCreated clicks when the screen opens.
         */
        const val INITIAL_INDEX = 0
    }

}
