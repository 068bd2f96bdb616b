/*
 * Upper-cased label for the feedback save button, whose colour follows the same blank check that
 * enables the button.
 */
package app.survey2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valnetro.android.patient.cyrinia.R

@Composable
internal fun SaveButtonContent(
    text: MutableState<String>
) {
    Text(
        stringResource(id = R.string.feedback_dialog_save).uppercase(),
        color = colorResource(
            id = if (text.value.isNotBlank()) {
                // Blank text, whether empty or only spaces, takes the disabled colour instead.
                R.color.buttonsColor
            } else {
                R.color.blackTextDisabled
            }
        )
    )
}
