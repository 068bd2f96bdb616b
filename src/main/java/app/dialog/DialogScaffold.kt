/*
 * Lays out a dialog-like screen in Compose: a flat white top bar whose close icon finishes the
 * hosting activity, with the caller's content below, all inside MaterialTheme.
 */
package app.dialog

import android.app.Activity
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R

/**
 * A screen shown like a dialog: a bar with a close button that finishes the activity, then the content.
 */
@Composable
fun DialogScaffold(content: @Composable () -> Unit) {
    // The cast throws a ClassCastException if the composition's context is not itself an Activity,
    // for example a wrapped context.
    val activity = LocalContext.current as Activity
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("") },
                    navigationIcon = {
                        IconButton(onClick = { activity.finish() }) {
                            // The cross icon is tinted with the button colour; the bar behind it
                            // is white with no elevation, so no shadow separates it from the
                            // content.
                            Icon(
                                painter = painterResource(R.drawable.ic_cross_circle),
                                contentDescription = null,
                                tint = colorResource(R.color.buttonsColor)
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        ) { content() }
    }
}
