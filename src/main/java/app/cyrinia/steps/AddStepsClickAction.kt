/*
 * Click handler that starts AddStepsActivity through the given launcher and checks connectivity
 * only at the moment of the tap.
 */
package app.cyrinia.steps

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.features.addsteps.AddStepsActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

class AddStepsClickAction(
    private val addStepsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val connectivityState: State<ConnectionModel?>
) : () -> Unit {

    override fun invoke() {
        val status: ConnectionModel? = StepsScreen.unwrapState(
            state = connectivityState
        )
        // A null model, or any status other than AVAILABLE, leaves the tap with no effect and no
        // feedback.
        if (status?.status == ConnectivityStatus.AVAILABLE) {
            val intent: Intent = Intent(context, AddStepsActivity::class.java)
            // The result is delivered to the callback registered with this launcher.
            addStepsLauncher.launch(intent)
        }
    }
}
