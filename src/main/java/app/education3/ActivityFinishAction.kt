/*
 * Adapts an Activity into a no-argument callback that finishes it; EducationContent passes it as
 * the back arrow's click handler.
 */
package app.education3

import android.app.Activity

class ActivityFinishAction(
    val activity: Activity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
