/*
 * Holds two composable lambdas: actionButton draws a white TopAppBar whose title slot is
 * bottomNavWeekLabel, a bold h6 week label, and ZaltaLiaCard uses actionButton as its Scaffold top
 * bar.
 */
package app.dashboard.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R

object ComposableSingletons {
    /**
     * actionButton reads bottomNavWeekLabel only when it is invoked, after both fields of the
     * object are set.
     */
    val actionButton: @Composable () -> Unit = {
        TopAppBar(
            title = bottomNavWeekLabel,
            backgroundColor = colorResource(R.color.white),
        )
    }
    val bottomNavWeekLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.bottom_nav_week),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
    }
}
