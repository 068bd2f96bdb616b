package app.dashboard.card

import android.content.Context
import android.content.Intent
import app.handlers.i_2
import com.valnetro.android.patient.features.weeklysteps.WeeklyStepsActivity
import kotlin.jvm.internal.Lambda

class OpenWeeklyStepsAction(
	val launcher: i_2<Intent, androidx.activity.result.a_2>,
	val context: Context,
) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		// An explicit Intent names WeeklyStepsActivity in the given context, and no extras are
		// attached to it.
		launcher.a(Intent(context, WeeklyStepsActivity::class.java), null)
	}
}
