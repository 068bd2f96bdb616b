package app.cyrinia.exercise

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.exercises.ExerciseDisplayData
import coil.compose.rememberImagePainter
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * Composable content for a single exercise card.
 * Places the thumbnail, the dot map of sets, a check mark when the exercise is done,
 * the duration and the exercise title by their layout ids (ExerciseItemConstraintSet).
 */
@Composable
fun ExerciseCardContent(item: ExerciseDisplayData) {
    // The thumbnail and the dots share this end padding, so the columns line up.
    val endPadding = 20.dp
    Image(
        painter = rememberImagePainter(item.exercise.thumbnailUrl),
        contentDescription = "",
        modifier = Modifier
            .layoutId("thumbnail")
            .width(72.dp)
            .padding(end = endPadding)
            .background(colorResource(R.color.videoPlaceholderList)),
        contentScale = ContentScale.Crop,
    )

    // One dot per set, seven to a line; the first completed dots get the done color. Line breaks
    // before the split point count as characters too.
    val dots = "\u25cf".repeat(item.total).chunked(7).joinToString("\n")
    val splitIndex = minOf(item.completed / 7 + item.completed, dots.length)
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = colorResource(R.color.doneCheckboxBackground))) {
                append(dots.substring(0, splitIndex))
            }
            withStyle(SpanStyle(color = colorResource(R.color.activeExerciseDot))) {
                append(dots.substring(splitIndex))
            }
        },
        modifier = Modifier
            .layoutId("dots")
            .padding(end = endPadding),
        fontSize = 20.sp,
        fontFamily = FontFamily.Monospace,
        letterSpacing = 5.sp,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
    )

    // The check box is shown only for a completed exercise.
    if (item.exercise.isCompleted) {
        Box(
            modifier = Modifier
                .layoutId("check")
                .size(24.dp)
                .clip(CircleShape)
                .background(colorResource(R.color.doneCheckboxBackground)),
        ) {
            Image(painterResource(R.drawable.ic_check), contentDescription = "", modifier = Modifier.padding(4.dp))
        }
    }

    // Locale.ROOT makes the uppercasing independent of the device locale.
    Text(
        text = stringResource(R.string.generic_time_x_min, item.exercise.totalTaskDurationInMinutes).uppercase(Locale.ROOT),
        modifier = Modifier
            .layoutId("duration")
            .padding(start = 4.dp),
        color = colorResource(R.color.blackTextMedium),
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.body2,
    )
    Text(
        text = item.exercise.title,
        modifier = Modifier
            .layoutId("title")
            .padding(start = 4.dp, top = 6.dp),
        style = MaterialTheme.typography.subtitle1,
    )
}
