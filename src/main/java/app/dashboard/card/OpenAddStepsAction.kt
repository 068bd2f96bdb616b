package app.dashboard.card

import android.content.Context
import android.content.Intent
import app.connectivity.ConnectionModel
import app.handlers.i_2
import com.valnetro.android.patient.features.addsteps.AddStepsActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import i0.h2_2
import kotlin.jvm.internal.Lambda

class OpenAddStepsAction(
	val launcher: i_2<Intent, androidx.activity.result.a_2>,
	val context: Context,
	val connectivityState: h2_2<ConnectionModel>,
) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		val connection = connectivityOf(connectivityState)
		// Nothing happens unless the status is AVAILABLE, so a null connection or any other status
		// drops the tap silently.
		if (connection?.status == ConnectivityStatus.AVAILABLE) {
			launcher.a(Intent(context, AddStepsActivity::class.java), null)
		}
	}
}
