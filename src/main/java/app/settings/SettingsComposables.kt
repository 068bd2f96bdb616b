package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R

/**
 * Each member is built once when the object loads and is shared by every caller, so these lambdas
 * must not capture per-call state.
 */
object SettingsComposables {

    val saveButtonContent: @Composable (RowScope.() -> Unit) =
        composableLambdaInstance(-1138257643, false, @Composable fun RowScope.() {
            Text(
                stringResource(R.string.exercise_settings_save).uppercase(),
                color = colorResource(R.color.buttonsColor),
                fontWeight = FontWeight.d,
                style = MaterialTheme.typography.g,
            )
        }) as @Composable (RowScope.() -> Unit)

    /**
     * The tint uses the same buttonsColor resource as the save label, so changing that colour
     * changes both.
     */
    val iconContent: @Composable () -> Unit =
        composableLambdaInstance(1693933541, false, @Composable {
            Icon(bf.b_2.a(f0.a_2.a),
                contentDescription = "",
                tint = colorResource(R.color.buttonsColor)
            )
        }) as @Composable () -> Unit

    val infoTextContent: @Composable () -> Unit =
        composableLambdaInstance(80222535, false, @Composable {
            Text(
                stringResource(R.string.exercise_info_settings),
                fontWeight = FontWeight.d,
                style = MaterialTheme.typography.f
            )
        }) as @Composable () -> Unit
}
