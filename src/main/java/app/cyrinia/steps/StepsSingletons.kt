/*
 * Holds three composable lambdas in mutable static fields. StepsScreen passes the first two to its
 * top bar, as the bold weekly-steps title and the back-arrow navigation icon. The third is row
 * content: an uppercased add-steps label followed by a plus image. Because the fields are vars,
 * any code that reassigns one changes what every later composition reading it draws.
 */
package app.cyrinia.steps

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * Composable lambdas used by [StepsScreen], created once and shared.
 */
object StepsSingletons {
    /** The screen's title. */
    @JvmField
    var instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.weekly_steps_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
    }

    /**
     * titleSlot holds the back arrow, not a title.
     */
    @JvmField
    var titleSlot: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "", tint = colorResource(R.color.buttonsColor))
    }

    /**
     * The RowScope receiver lets this lambda fill a Row-based slot, such as a Material button's
     * content. The label is uppercased with Locale.ROOT, so the result does not depend on the
     * device locale. The system add drawable is padded 11dp from the text and tinted white through
     * a ColorFilter, which replaces the drawable's own color.
     */
    @JvmField
    var iconSlot: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.today_add_steps).uppercase(Locale.ROOT),
            color = colorResource(R.color.whiteTextHigh),
        )
        Image(
            painter = painterResource(android.R.drawable.ic_input_add),
            contentDescription = null,
            modifier = Modifier.padding(start = 11.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.white)),
        )
    }
}
