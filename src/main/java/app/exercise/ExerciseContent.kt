/*
 * Holds composable lambdas for the training title, the close icon and the uppercase ready label,
 * each created once with the object and reused by every caller.
 */
package app.exercise

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

object ExerciseContent {
    /**
     * JvmField exposes the lambda to Java callers as a static field rather than through a getter.
     */
    @JvmField
    val titleContent: @Composable () -> Unit = {
        Text(
            stringResource(R.string.today_my_training_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
    }

    @JvmField
    val iconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "", tint = colorResource(R.color.buttonsColor))
    }

    /**
     * The label is uppercased with Locale.ROOT, so its casing does not follow the device language.
     */
    private val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.exercise_preparation_ready).uppercase(Locale.ROOT),
            color = colorResource(R.color.whiteTextHigh),
        )
    }

    fun getButtonContent(): @Composable RowScope.() -> Unit {
        return buttonContent
    }
}
