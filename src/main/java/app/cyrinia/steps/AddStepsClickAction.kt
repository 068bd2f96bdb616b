package app.cyrinia.steps

import android.content.Context
import android.content.Intent
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.features.addsteps.AddStepsActivity
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import i0.h2_2

class AddStepsClickAction(
    private val addStepsLauncher: c.i_2<Intent, androidx.activity.result.a_2>,
    private val context: Context,
    private val connectivityState: h2_2<ConnectionModel?>
) : () -> Unit {

    override fun invoke() {
        val status: ConnectionModel? = StepsScreen.unwrapState(
            state = connectivityState
        )
        // The launch happens only when connectivity is AVAILABLE. A null state or any other status
        // makes the tap do nothing, with no message.
        if (status?.status == ConnectivityStatus.AVAILABLE) {
            val intent: Intent = Intent(context, AddStepsActivity::class.java)
            addStepsLauncher.a(intent, null)
        }
    }
}
