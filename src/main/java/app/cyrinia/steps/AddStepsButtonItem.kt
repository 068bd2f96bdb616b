/*
 * Lays out one full-width row with a tappable sources status first and the add-steps button
 * second. Which status variant appears depends on whether weeklyStats holds any source with a
 * non-blank connectedAt. Tapping the status runs OpenZaltaLiaAction only while connectivity is
 * AVAILABLE. The button's click is an AddStepsClickAction built from the same launcher and
 * connectivity state, so the result of a launched screen comes back through addStepsLauncher.
 */
package app.cyrinia.steps

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectionModel
import app.dashboard.card.OpenZaltaLiaAction
import app.dashboard.sources.ConnectedSourcesStatus
import app.dashboard.sources.NoConnectedSourcesStatus
import app.zaltalia.ZaltaLiaUser
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

/**
 * The wearables row (to the sources while online) and the add-steps button.
 */
@Composable
fun AddStepsButtonItem(
    context: Context,
    weeklyStats: State<ZaltaLiaUser?>,
    connectivityState: State<ConnectionModel?>,
    addStepsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 44.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // True when at least one source is connected
        val isAnyConnected = weeklyStats.value?.sources?.any { it.connectedAt.isNotBlank() } == true
        // This is read once per composition and shared by the click gate and both status variants.
        val connection = StepsScreen.unwrapState(state = connectivityState)
        // Exactly one of the two row variants is emitted, leading to the sources while online.
        Row(
            modifier = Modifier.clickable(enabled = connection?.status == ConnectivityStatus.AVAILABLE, onClick = OpenZaltaLiaAction(context)),
        ) {
            // A null user or a null source list also gives false here, so the no-sources variant
            // is shown.
            if (isAnyConnected) {
                ConnectedSourcesStatus(context, connection)
            } else {
                NoConnectedSourcesStatus(context, connection)
            }
        }

        // The button is always enabled, but the action rereads connectivityState when tapped and
        // does nothing unless the status is AVAILABLE.
        Button(
            onClick = AddStepsClickAction(addStepsLauncher, context, connectivityState),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor)),
            content = StepsSingletons.iconSlot,
        )
    }
}
