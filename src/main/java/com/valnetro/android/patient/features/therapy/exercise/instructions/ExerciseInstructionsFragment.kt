/*
 * Shows an exercise's title and instruction text, both taken from the navigation arguments, with a
 * back button and a toolbar close icon. onCreateView inflates the layout, checks every required
 * child view and stores them in the binding. onActivityCreated and onStart then dereference that
 * binding, so they depend on onCreateView having run first. onStart installs the toolbar as the
 * activity's action bar with a tinted close icon, and onOptionsItemSelected turns that icon's tap
 * into an upward navigation.
 */
package com.valnetro.android.patient.features.therapy.exercise.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.valnetro.android.patient.cyrinia.R
import databinding.ExerciseInstructionsBinding
import app.feedback.GoodRatingOrNavigateListener
import instructionsargs.ExerciseInstructionsFragmentArgs

class ExerciseInstructionsFragment : Fragment() {

    companion object {
        /**
         * Request code handed to GoodRatingOrNavigateListener together with this fragment when
         * wiring the back button.
         */
        const val CANCEL = 1
    }

    /**
     * Assigned only in onCreateView; every later use goes through !!, so it throws if read before
     * the view exists.
     */
    private var binding: ExerciseInstructionsBinding? = null

    /**
     * Parsed from the arguments on first access; requireArguments throws if the fragment was
     * created without an arguments bundle.
     */
    private val title: String by lazy {
        ExerciseInstructionsFragmentArgs.fromBundle(requireArguments()).title
    }
    /**
     * Same lazy argument read as title, giving the instruction text placed under it.
     */
    private val bodyText: String by lazy {
        ExerciseInstructionsFragmentArgs.fromBundle(requireArguments()).bodyText
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Required for this fragment to receive onOptionsItemSelected calls for the toolbar's home
        // button.
        setHasOptionsMenu(true)

        binding!!.run {
            exerciseInstructionsTitle.text = title
            exerciseInstructionsBodytext.text = bodyText
            exerciseInstructionsBack.setOnClickListener(GoodRatingOrNavigateListener(this@ExerciseInstructionsFragment, CANCEL))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_exercise_instructions, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.exerciseAppBar
        val appBar = view.findViewById<AppBarLayout>(id)
        if (appBar != null) {
            id = R.id.exercise_instructions_back
            val back = view.findViewById<MaterialButton>(id)
            if (back != null) {
                id = R.id.exercise_instructions_bodytext
                val bodyTextView = view.findViewById<TextView>(id)
                if (bodyTextView != null) {
                    id = R.id.exercise_instructions_title
                    val titleView = view.findViewById<TextView>(id)
                    if (titleView != null) {
                        id = R.id.instructionsToolbar
                        val toolbar = view.findViewById<Toolbar>(id)
                        if (toolbar != null) {
                            // Assumes the layout's root is a ConstraintLayout; any other root type
                            // fails here with ClassCastException.
                            val root = view as ConstraintLayout
                            binding = ExerciseInstructionsBinding(root, appBar, back, bodyTextView, titleView, toolbar)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, e.g. if the first four views exist but
        // instructionsToolbar does not, id still holds that toolbar id and its resource name is
        // reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // android.R.id.home is the id the action bar gives its up button, which onStart shows
            // as a close icon.
            item.itemId == android.R.id.home -> {
                findNavController().navigateUp()
                true
            }
            else -> {
                // False leaves any other menu item to be handled elsewhere.
                false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        // The bar shows a fixed string resource, while the argument title appears only in the
        // title text view.
        binding!!.toolbar.title = getString(R.string.exercise_instructions_title)

        (activity as AppCompatActivity).supportActionBar?.run {
            setHomeAsUpIndicator(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black_24dp, null)
                    ?.apply {
                        // Mutating first gives this drawable its own state, so the tint does not
                        // spread to other uses of the same drawable resource.
                        mutate()
                        setTint(ContextCompat.getColor(requireContext(), R.color.buttonsColor))
                    }
            )
            // Without this the close icon set above is not displayed.
            setDisplayHomeAsUpEnabled(true)
        }
    }
}
