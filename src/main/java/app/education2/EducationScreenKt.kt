/*
 * Builds the education screen from the EducationStateHolder obtained through Koin, whose
 * educationState LiveData is observed as Compose state. The top bar pairs the shared title slot
 * with BackNavigationContent bound to the passed NavigationViewModel. The body has a fixed
 * progress header whose bar and accessibility text both come from the completed count and the
 * total count. Below it is a scrolling list with a "to watch" section for active items and a
 * "done" section for completed items, each drawn by EducationItem. Every read of
 * educationState.value happens during composition, so the screen redraws whenever the holder posts
 * new data.
 */
package app.education2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valnetro.android.patient.features.dashboard.NavigationViewModel
import com.valnetro.android.patient.cyrinia.R

import app.education.EducationDisplayData
import app.education.EducationStateHolder

import org.koin.androidx.compose.getViewModel

import androidx.compose.ui.text.font.FontFamily

@Composable
fun EducationScreen(
    navigationViewModel: NavigationViewModel
) {
    // Captured here because the semantics block below is not composable, so it cannot call
    // stringResource and has to resolve strings through the Context.
    val context = LocalContext.current
    val viewModel = getViewModel<EducationStateHolder>()
    // The placeholder has empty lists and a total of zero, so the screen can draw before the first
    // emission: both sections stay hidden and the progress falls to 0f.
    val educationState = viewModel.educationState.observeAsState(
        EducationDisplayData(
            emptyList(), emptyList(), 0
        )
    )
    Scaffold(topBar = {
        TopAppBar(
            title = EducationScreenSlots.title,
            navigationIcon = {
                BackNavigationContent(viewModel = navigationViewModel)
            },
            backgroundColor = colorResource(R.color.white)
        )
    }) {
        Column {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).semantics {
                    // Joins the week-progress label and a formatted progress string with a comma;
                    // the completed-list size and the total count are passed as the two format
                    // arguments, so 3 done out of 10 passes 3 and 10.
                    contentDescription = context.getString(
                        R.string.education_week_progress
                    ) + ", " + context.getString(
                        R.string.education_content_description_progress,
                        educationState.value.completedEducation.size,
                        educationState.value.totalEducationCount
                    )
                }
            ) {
                Text(
                    text = stringResource(
                        R.string.education_week_progress
                    ), modifier = Modifier.padding(bottom = 16.dp),
                    color = colorResource(R.color.blackTextHigh),
                    fontFamily = FontFamily.SansSerif,
                    letterSpacing = 0.1.sp,
                    style = MaterialTheme.typography.subtitle2,
                )
                // The check avoids dividing by zero: 3 completed with a total of 8 gives 0.375,
                // and a total of 0 gives 0f instead of NaN.
                val progress = if (educationState.value.totalEducationCount > 0)
                    educationState.value.completedEducation.size.toFloat() / educationState.value.totalEducationCount
                else 0f
                // getDimension returns pixels scaled for the device, and dividing by density gives
                // the dp value, so 8 px at density 2 gives 4.dp. The CircleShape clip rounds the
                // bar ends.
                LinearProgressIndicator(
                    progress,
                    // The dimension is given in pixels and converted to dp here
                    modifier = Modifier.fillMaxWidth()
                        .height(
                            (LocalContext.current.resources.getDimension(R.dimen.educationProgressBarHeight) /
                                LocalDensity.current.density).dp
                        )
                        .clip(CircleShape),
                    color = colorResource(R.color.exerciseProgressBarActive),
                    backgroundColor = colorResource(
                        R.color.exerciseProgressBarActiveBackground
                    )
                )
            }
            // Only this column scrolls, so the progress header above it stays in place while the
            // lists move.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).verticalScroll(rememberScrollState())
            ) {
                // Each heading is drawn only when its list has items, so an empty list leaves no
                // orphan title.
                if (!educationState.value.activeEducation.isEmpty()) {
                    Text(
                        text = stringResource(
                            R.string.education_title_to_watch
                        ), modifier = Modifier.padding(
                            start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp
                        ),
                        color = colorResource(R.color.blackTextHigh),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.1.sp,
                        style = MaterialTheme.typography.subtitle2,
                    )
                    for (education in educationState.value.activeEducation) {
                        Column {
                            EducationItem(education = education)
                        }
                    }
                }
                // Completed items are counted in the progress bar above and also listed again here
                // under their own heading.
                if (!educationState.value.completedEducation.isEmpty()) {
                    Text(
                        text = stringResource(
                            R.string.education_title_done
                        ), modifier = Modifier.padding(
                            start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp
                        ),
                        color = colorResource(R.color.blackTextHigh),
                        fontFamily = FontFamily.SansSerif,
                        letterSpacing = 0.1.sp,
                        style = MaterialTheme.typography.subtitle2,
                    )
                    for (education in educationState.value.completedEducation) {
                        Column {
                            EducationItem(education = education)
                        }
                    }
                }
            }
        }
    }
}
