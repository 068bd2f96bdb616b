/*
 * Lays out the clinic welcome as one column: a greeting with the clinic's title, the motto, the
 * first video, a filled "more info" button and a "not now" text link. A row whose text is missing
 * is left out. onMoreInfo and onNotNow are only attached as click handlers, and onVideoError is
 * passed to the video player.
 */
package app.clinic.video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.exercise4.Clinic
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * The clinic's welcome: its name, motto and first video, a "more info" button and a "not now"
 * link. Source form of the decompiled ClinicWelcomeContent.
 */
@Composable
fun ClinicPreviewContent(
    clinic: Clinic,
    onMoreInfo: () -> Unit,
    onVideoError: (Exception) -> Unit,
    onNotNow: () -> Unit
) {
    Column(modifier = Modifier.padding(top = 35.dp)) {
        // A title that is empty or the literal text "null" counts as absent.
        if (clinic.title.isNotEmpty() && clinic.title != "null") {
            Text(
                text = stringResource(R.string.my_clinic_welcome_to, clinic.title),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
                style = MaterialTheme.typography.h5
            )
        }
        // The motto uses the same absent-text rule as the title and is shown as is, without a
        // string resource around it.
        if (clinic.motto.isNotEmpty() && clinic.motto != "null") {
            Text(
                text = clinic.motto,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.body1
            )
        }
        // Only the first video is shown.
        if (clinic.videoList.isNotEmpty()) {
            Spacer(modifier = Modifier.padding(top = 24.dp))
            // The state for the playing video is created here, starts as null and survives
            // recomposition. It is remembered inside this branch, so it lasts only while the video
            // list is non-empty.
            PlayClinicVideo(clinic.videoList[0], remember { mutableStateOf<String?>(null) }, onVideoError)
        }
        // Background and clickable come after padding and size, so the tap target is the coloured
        // 130 by 40 dp area and not the 40 dp gap above it.
        Box(
            modifier = Modifier
                .padding(top = 40.dp)
                .size(130.dp, 40.dp)
                .align(Alignment.CenterHorizontally)
                .background(colorResource(R.color.buttonsColor), RoundedCornerShape(4.dp))
                .clickable(onClick = onMoreInfo),
            contentAlignment = Alignment.Center
        ) {
            // Uppercasing with Locale.ROOT gives the same letters whatever the device language is.
            Text(
                text = stringResource(R.string.my_clinic_more_info).uppercase(Locale.ROOT),
                color = colorResource(R.color.whiteTextHigh),
                style = MaterialTheme.typography.body2
            )
        }
        // Here clickable follows the 16 dp top padding, so only the text itself responds to taps.
        Text(
            text = stringResource(R.string.my_clinic_not_now).uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable(onClick = onNotNow),
            color = colorResource(R.color.buttonsColor),
            style = MaterialTheme.typography.body2
        )
    }
}
