package app.dashboard.sources

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

/**
 * The wearable row of today's steps card when a source is connected: it leads to the sources.
 */
@Composable
fun RowScope.ConnectedSourcesStatus(context: Context, connection: ConnectionModel?) {
    SourcesStatusText(context.getString(R.string.wearables_connected_headline), connection)
}

/**
 * The wearable row of today's steps card while no source is connected: it offers to connect one.
 */
@Composable
fun RowScope.NoConnectedSourcesStatus(context: Context, connection: ConnectionModel?) {
    SourcesStatusText(context.getString(R.string.today_connect_wearables_list), connection)
}

/**
 * Shown in the button colour while online, greyed out otherwise (the row is not clickable then).
 */
@Composable
private fun RowScope.SourcesStatusText(text: String, connection: ConnectionModel?) {
    val color = colorResource(
        if (connection?.status == ConnectivityStatus.AVAILABLE) R.color.buttonsColor else R.color.blackTextDisabled
    )
    Text(text, modifier = Modifier.align(Alignment.CenterVertically), color = color, style = MaterialTheme.typography.body2)
    Image(
        painter = painterResource(R.drawable.ic_arrow_forward),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
        colorFilter = ColorFilter.tint(color)
    )
}
