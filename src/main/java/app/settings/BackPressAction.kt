/*
 * Runs the hosting Activity's back handling when invoked; the context must be an Activity.
 */
package app.settings

import android.app.Activity
import android.content.Context

class BackPressAction(val context: Context) : () -> Unit {
    override fun invoke() {
        (context as Activity).onBackPressed()
    }
}
