/*
 * Holds the education list's top bar contents as composable lambdas in an object, so the same
 * title and back icon instances can be passed into a bar's slots.
 */
package app.education2

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valnetro.android.patient.cyrinia.R

/**
 * The education list's top bar slots: its title and the back arrow's icon.
 */
object EducationScreenSlots {
    val title: @Composable () -> Unit = {
        Text(stringResource(R.string.today_education_wellbeing))
    }

    /**
     * The empty content description gives the icon no spoken label of its own, and its tint
     * follows the button colour.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "", tint = colorResource(R.color.buttonsColor))
    }
}
