/*
 * Launches WeeklyStepsActivity through the supplied launcher on every invocation, with no
 * condition and null launch options.
 */
package app.dashboard.card

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity
import kotlin.jvm.internal.Lambda

class OpenWeeklyStepsAction(
	val launcher: ActivityResultLauncher<Intent>,
	val context: Context,
) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		launcher.launch(Intent(context, WeeklyStepsActivity::class.java), null)
	}
}
