/*
 * Forwards the system back press to the pain level selector's cancel handler; passing true makes
 * the callback enabled from construction.
 */
package app.feedback

import androidx.activity.OnBackPressedCallback
import com.valnetro.android.patient.features.therapy.exercise.feedback.PainLevelSelectorFragment

internal class BackPressCallback(private val fragment: PainLevelSelectorFragment) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.onCancelRequested()
    }

}
