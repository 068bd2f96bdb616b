package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

/** The app's colours, from its colour resources, around Compose content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            secondary = colorResource(R.color.colorAccentBlue),
            error = colorResource(R.color.errorColor),
        ),
        content = content,
    )
}

/** The brand's first base colour (light text on the app's dark bars). */
val appCIColorBase1 = Color.White
