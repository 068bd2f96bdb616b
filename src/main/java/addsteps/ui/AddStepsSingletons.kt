/*
 * Holds the composable slots for the add-steps top bar: a bold title and a back-arrow icon. They
 * are stored as lambda values, so callers pass them on without wrapping them again.
 */
package addsteps.ui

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

/**
 * `Singletons` for AddSteps flow
 */
object AddStepsSingletons {
    /**
     * The title text comes from a string resource and uses the theme's h6 style.
     */
    val addStepsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.add_steps_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
    }

    /**
     * The default back arrow is tinted with the shared buttons colour resource.
     */
    val addStepsNavigationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "",
            tint = colorResource(R.color.buttonsColor),
        )
    }
}
