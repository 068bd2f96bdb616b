/*
 * Wraps an AddStepsActivity as a no-argument function that finishes that activity.
 */
package app.addsteps

import com.valnetro.android.patient.features.addsteps.AddStepsActivity

class FinishActivityAction(private val activity: AddStepsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
