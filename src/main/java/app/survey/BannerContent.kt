/*
 * Emits a banner's logo, title, optional description and optional clinic-info link as consecutive
 * children of the caller's layout. Bottom padding of each text depends on which elements follow
 * it. betterInEnabled is read as State inside the composable, so changing it recomposes both the
 * padding and the link. The test tags let UI tests find each element.
 */
package app.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R

@Composable
internal fun BannerContent(
    message: String,
    showDescription: Boolean,
    betterInEnabled: State<Boolean>,
) {
    // Padding is applied after size, so it insets the logo inside the fixed 64dp box instead of
    // enlarging it.
    Image(
        painter = painterResource(id = R.drawable.white_label_logo),
        contentDescription = null,
        modifier = Modifier
            .size(64.dp)
            .testTag("icon")
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )

    // Example: link disabled and message "" gives the title a 4dp bottom gap; a non-blank message
    // or an enabled link gives 0dp. showDescription does not affect this gap.
    Text(
        text = stringResource(R.string.banner_name),
        modifier = Modifier
            .testTag("title")
            .padding(
                start = 16.dp,
                end = 4.dp,
                top = 4.dp,
                // The title is the last line only when there is neither a description nor a link
                bottom = if (!betterInEnabled.value && message.isBlank()) 4.dp else 0.dp
            ),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body1,
    )
    // The description is capped at two lines with an ellipsis; its bottom gap is 0dp when the link
    // follows and 4dp otherwise.
    if (showDescription) {
        Text(
            text = message,
            modifier = Modifier
                .testTag("description")
                .padding(
                    start = 16.dp,
                    end = 4.dp,
                    top = 4.dp,
                    bottom = if (betterInEnabled.value) 0.dp else 4.dp
                ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.caption,
        )
    }
    // The link always gets 4dp on every vertical side, since nothing follows it.
    if (betterInEnabled.value) {
        Text(
            text = stringResource(R.string.white_label_clinic_info_link),
            modifier = Modifier
                .testTag("betterInLink")
                .padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
            color = Color.White,
            textAlign = TextAlign.Start,
        )
    }
}
