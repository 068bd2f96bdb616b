/*
 * Shows the text header of an education screen: its length in minutes, its title with a check icon
 * that fades in on completion, and the exercise config's title as scrollable text. It reads the
 * Koin-provided EducationDetailViewModel and observes its exerciseConfig and completed LiveData as
 * Compose state, so the header recomposes when either emits. In landscape it renders nothing at
 * all.
 */
package app.education3

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.exercise4.Education
import com.valnetro.android.patient.cyrinia.R
import education.detail.EducationDetailViewModel
import org.koin.androidx.compose.getViewModel

@Composable
fun EducationDetail(
    education: Education
) {
    val context = LocalContext.current
    // The local context must be an Activity, because its resources are read below to find the
    // current orientation.
    val activity = context as Activity
    val viewModel = getViewModel<EducationDetailViewModel>()
    val config = viewModel.exerciseConfig.observeAsState()
    // observeAsState yields null until the LiveData emits, so the `completed.value == true` checks
    // treat null as not completed.
    val completed = viewModel.completed.observeAsState()
    val currentOrientation = activity.resources.configuration.orientation
    // Orientation is read during composition, so a rotation that recreates or recomposes the
    // screen switches between showing the header and showing nothing.
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The minute count is passed to the string resource as text, so a total of 5 minutes fills
        // the placeholder with "5".
        Text(
            text = stringResource(R.string.education_detail_minute, education.totalTaskDurationInMinutes.toString()),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
            color = colorResource(id = R.color.blackTextDisabled),
            style = MaterialTheme.typography.body2
        )
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
        ) {
            Text(
                text = education.title,
                fontFamily = FontFamily.SansSerif,
                style = MaterialTheme.typography.h6
            )
            // Shown once the education has been completed
            AnimatedVisibility(
                visible = education.isCompleted || completed.value == true,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .align(Alignment.CenterVertically),
                enter = fadeIn()
            ) {
                // A null contentDescription marks the check icon as decorative for accessibility
                // services.
                Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null)
            }
        }
        // The config title appears only after exerciseConfig has emitted; until then this block
        // draws nothing.
        config.value?.let {
            Text(
                text = it.title,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
                color = colorResource(id = R.color.blackTextMedium),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
