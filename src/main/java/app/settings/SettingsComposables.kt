/*
 * Holds reusable composable lambdas for a settings screen: a save-button label, a back-arrow icon
 * and a bold info heading, each reading its text or tint from app resources.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R

object SettingsComposables {

    /**
     * The RowScope receiver matches the content slot of a Material button, so this can be passed
     * straight in; the label is upper-cased at each composition.
     */
    val saveButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.exercise_settings_save).uppercase(),
            color = colorResource(R.color.buttonsColor),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button,
        )
    }

    /**
     * The tint reuses buttonsColor, so the arrow matches the save label.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = "",
            tint = colorResource(R.color.buttonsColor)
        )
    }

    /**
     * No colour is set here, so the text takes the colour from the surrounding theme.
     */
    val infoTextContent: @Composable () -> Unit = {
        Text(
            stringResource(R.string.exercise_info_settings),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
        )
    }
}
