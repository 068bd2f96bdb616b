/*
 * Lays out one education card as a row: a cropped thumbnail, a weighted text column with the
 * duration label over the title, and an optional completion badge at the end.
 */
package app.education2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.exercise4.Education
import coil.compose.rememberImagePainter
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * The card body: thumbnail, then duration and title, with a check on completed items.
 */
@Composable
fun EducationCardContent(item: Education) {
    // The thumbnail's end padding comes before its background, so the placeholder colour and the
    // image fill only 72 − 20 = 52dp, and the last 20dp stays blank as a gap before the text.
    Row(modifier = Modifier.padding(12.dp)) {
        // The thumbnail has an empty content description and videoPlaceholderList behind it.
        Image(
            painter = rememberImagePainter(item.thumbnailUrl),
            contentDescription = "",
            modifier = Modifier
                .width(72.dp)
                .padding(end = 20.dp)
                .background(colorResource(R.color.videoPlaceholderList)),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the column whatever width the fixed 72dp thumbnail and optional 24dp
        // badge leave: in a 360dp row, 336 − 72 − 24 = 240dp with the badge, 264dp without.
        Column(modifier = Modifier.weight(1f)) {
            // Locale.ROOT makes the uppercasing independent of the device locale.
            Text(
                text = stringResource(R.string.generic_time_x_min, item.totalTaskDurationInMinutes).uppercase(Locale.ROOT),
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(R.color.blackTextMedium),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )
            // The same 4dp start padding as the duration line keeps both texts aligned; the extra
            // 6dp top padding separates the title from it.
            Text(
                text = item.title,
                modifier = Modifier.padding(start = 4.dp, top = 6.dp),
                style = MaterialTheme.typography.subtitle1,
            )
        }
        // Only completed items show the check.
        if (item.isCompleted) {
            // Clipping to CircleShape before the background makes the 24dp badge a filled circle;
            // the 4dp padding leaves the check icon a 16dp square.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(colorResource(R.color.doneCheckboxBackground)),
            ) {
                Image(painterResource(R.drawable.ic_check), contentDescription = "", modifier = Modifier.padding(4.dp))
            }
        }
    }
}
