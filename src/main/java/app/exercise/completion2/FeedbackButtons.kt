/*
 * Holds two composable lambdas used as the content of the give-feedback buttons, both coloured
 * with the same buttonsColor resource.
 */
package app.exercise.completion2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valnetro.android.patient.cyrinia.R
import androidx.compose.material.icons.filled.Close
import java.util.Locale

object FeedbackButtons {
    /**
     * Icon-only content that needs no RowScope receiver, unlike the text variant below.
     */
    val feedbackButtonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            tint = colorResource(id = R.color.buttonsColor),
        )
    }

    /**
     * Upper-cased with Locale.ROOT so the label's casing does not change with the device language,
     * for example with the Turkish dotted i.
     */
    val feedbackOutlinedButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.exercise_completion_give_feedback).uppercase(
                Locale.ROOT,
            ),
            color = colorResource(id = R.color.buttonsColor),
        )
    }
}
