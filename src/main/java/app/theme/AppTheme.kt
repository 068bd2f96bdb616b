package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

/**
 * The app's Compose theme: Material with the app's primary and button colours.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            secondary = colorResource(R.color.buttonsColor),
        ),
        content = content,
    )
}

/**
 * The theme of the flow's dialog-like screens; the same colours as AppTheme.
 */
@Composable
fun DialogTheme(content: @Composable () -> Unit) = AppTheme(content)
