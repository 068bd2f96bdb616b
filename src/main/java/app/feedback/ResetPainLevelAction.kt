/*
 * Clears the pain level choice by setting selectedIndex to -1, then pops the navigation back stack
 * to leave the selector.
 */
package app.feedback

import androidx.navigation.fragment.findNavController
import com.valnetro.android.patient.features.therapy.exercise.feedback.PainLevelSelectorFragment

internal class ResetPainLevelAction(private val fragment: PainLevelSelectorFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.viewModel.selectedIndex = -1
        fragment.findNavController().popBackStack()
    }

}
