/*
 * Holds reusable composable lambdas for the dashboard top bar: a bold h6 title read from the
 * string resources, and the back-arrow icon shown inside the navigation button.
 */
package app.cyrinia.exercise

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.text.font.FontWeight

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valnetro.android.patient.cyrinia.R

object DashboardComposables {
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.week_exercises_title
            ),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
        )
    }

    /**
     * The content description is empty and the tint comes from the buttons color resource; the
     * surrounding IconButton in DashboardActionContent supplies the click.
     */
    val buttonContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "",
            tint = colorResource(
                id = R.color.buttonsColor
            )
        )
    }

}
