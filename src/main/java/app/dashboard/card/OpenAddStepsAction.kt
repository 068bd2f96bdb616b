/*
 * Launches AddStepsActivity through the given launcher only while the latest connectivity state
 * reports AVAILABLE.
 */
package app.dashboard.card

import android.content.Context
import android.content.Intent
import app.connectivity.ConnectionModel
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.State
import com.valnetro.android.patient.features.addsteps.AddStepsActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import kotlin.jvm.internal.Lambda

class OpenAddStepsAction(
	val launcher: ActivityResultLauncher<Intent>,
	val context: Context,
	val connectivityState: State<ConnectionModel?>,
) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		val connection = connectivityState.value
		// A null model, a null status or any other status does nothing, so the tap is dropped
		// rather than queued.
		if (connection?.status == ConnectivityStatus.AVAILABLE) {
			launcher.launch(Intent(context, AddStepsActivity::class.java), null)
		}
	}
}
