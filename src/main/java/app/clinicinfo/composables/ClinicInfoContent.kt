/*
 * Renders a clinic's detail screen: a centered logo and title, then tappable rows for address,
 * phone, website and email, then up to six embedded videos. Each part appears only when its data
 * is present. The contact rows pass their taps to action builders that receive the clinic and the
 * Android context. Video player errors and patient errors both go to the single SnackbarHostState
 * passed in, which the SnackbarHost emitted after the content displays. The selectedText state is
 * handed to every video player as playVideoId.
 */
package app.clinicinfo.composables

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.clinic.video.PlayClinicVideo
import app.clinic.video.SnackbarContent
import app.clinic.video.VideoErrorHandler
import app.exercise4.Clinic
import coil.compose.rememberImagePainter
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because combinedClickable, used on the address row, belongs to the
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClinicInfoContent(
    snackbarHostState: SnackbarHostState,
    clinicInfo: Clinic,
    context: Context,
    selectedText: MutableState<String?>,
    coroutineScope: CoroutineScope,
    errorState: State<PatientException?>
) {
    // The outer column stacks the header block and the video list one after the other.
    Column(
        modifier = Modifier
    ) {

        // The full width lets CenterHorizontally center the logo and title across the whole width
        // rather than within the widest child.
        Column(
            modifier = Modifier
                .padding(top = 35.dp)
                .fillMaxWidth(),
        ) {
            // Each optional section skips both empty strings and the literal text "null", so a
            // field that holds the word "null" is hidden instead of printed. The logo is loaded
            // from the field's value through Coil into a 120dp box, scaled to fill its height.
            if (clinicInfo.logo.isNotEmpty() && clinicInfo.logo != "null") {
                // 2 add clinic logo
                Image(
                    painter = rememberImagePainter(
                        data = clinicInfo.logo
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(120.dp)
                        .padding(bottom = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillHeight
                )
            }
            // 3 add clinic title
            if (clinicInfo.title.isNotEmpty() && clinicInfo.title != "null") {
                Text(
                    text = clinicInfo.title,
                    style = MaterialTheme.typography.h5,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
            //4  add clinic location
            if (clinicInfo.address.isNotEmpty() && clinicInfo.address != "null") {
                // A single tap on the address row goes to the handler from OpenMapAction, and a
                // long press goes to the one from CopyAddressAction. Both handlers are rebuilt
                // from the current clinic and context on each recomposition. The 42dp top gap sets
                // the first contact row apart from the title, while the later rows use 16dp.
                Row(
                    Modifier
                        .padding(start = 52.dp, top = 42.dp, end = 52.dp)
                        .combinedClickable(
                            onClick = OpenMapAction(clinicInfo, context),
                            onLongClick = CopyAddressAction(context, clinicInfo)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_betterin_map),
                        contentDescription = null,
                        modifier = Modifier.size(width = 24.dp, height = 24.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey_900))
                    )
                    Text(
                        text = clinicInfo.address,
                        modifier = Modifier.padding(start = 17.dp),
                        color = colorResource(R.color.buttonsColor),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            //5 add clinic phone
            if (clinicInfo.phoneNumber.isNotEmpty() && clinicInfo.phoneNumber != "null") {
                // Unlike the address row, the phone row reacts only to a single tap, through the
                // handler from DialPhoneAction.
                Row(
                    Modifier
                        .padding(start = 52.dp, top = 16.dp, end = 52.dp)
                        .clickable(
                            onClick = DialPhoneAction(clinicInfo, context)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_betterin_phone),
                        contentDescription = null,
                        modifier = Modifier.size(width = 24.dp, height = 24.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey_900))
                    )
                    Text(
                        text = clinicInfo.phoneNumber,
                        modifier = Modifier.padding(start = 17.dp),
                        color = colorResource(R.color.buttonsColor),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            //6 add clinic web
            if (clinicInfo.web.isNotEmpty() && clinicInfo.web != "null") {
                Row(
                    Modifier
                        .padding(start = 52.dp, top = 16.dp, end = 52.dp)
                        .clickable(
                            onClick = OpenWebsiteAction(clinicInfo, context)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_betterin_map),
                        contentDescription = null,
                        modifier = Modifier.size(width = 24.dp, height = 24.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey_900))
                    )
                    Text(
                        text = clinicInfo.web,
                        modifier = Modifier.padding(start = 17.dp),
                        color = colorResource(R.color.buttonsColor),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
            //7 add clinic email
            if (clinicInfo.email.isNotEmpty() && clinicInfo.email != "null") {
                // The email row follows the same layout as the other contact rows, and its tap
                // goes to the handler from SendEmailAction.
                Row(
                    Modifier
                        .padding(start = 52.dp, top = 16.dp, end = 52.dp)
                        .clickable(
                            onClick = SendEmailAction(clinicInfo, context)
                        )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_betterin_mail),
                        contentDescription = null,
                        modifier = Modifier.size(width = 24.dp, height = 24.dp),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey_900))
                    )
                    Text(
                        text = clinicInfo.email,
                        modifier = Modifier.padding(start = 17.dp),
                        color = colorResource(R.color.buttonsColor),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }

        // 8 add clinic videos
        clinicInfo.videoList.take(6).forEachIndexed { index, element ->
            Spacer(modifier = Modifier.padding(top = if (index == 0) 34.dp else 16.dp))
            // Only the first six videos are rendered. For example, with eight videos, indices 0 to
            // 5 appear, index 0 preceded by a 34dp gap and the others by 16dp. A new
            // VideoErrorHandler is created for each video on every recomposition, and all of them
            // share the same scope, snackbar host and context.
            PlayClinicVideo(
                clinicVideo = element,
                playVideoId = selectedText,
                videoPlayerErrorCallback = VideoErrorHandler(coroutineScope, snackbarHostState, context)
            )
        }
        // Leaves 24dp below the last video, or below the header block when the list is empty.
        Spacer(modifier = Modifier.padding(top = 24.dp))
    }

    val testTag = "snackbar"
    // The host is emitted after the column into the caller's layout and carries the "snackbar"
    // test tag so tests can find it. Each snackbar is drawn by SnackbarContent, which also
    // receives the host state.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.testTag(testTag),
        snackbar = { SnackbarContent(it, snackbarHostState) }
    )

    // Reading the state's value here subscribes this composable to it, so a new error triggers
    // recomposition and a new effect key.
    val patientError = errorState.value
    // The effect restarts whenever the error value changes. A null value shows nothing, and the
    // same value twice in a row does not show again.
    LaunchedEffect(patientError) {
        patientError?.let {
            // The launch uses the caller's scope instead of the effect's own, so a snackbar
            // already showing is not cancelled when the effect restarts or leaves composition.
            coroutineScope.launch {
                showPatientErrorSnackbar(patientError, snackbarHostState, context)
            }
        }
    }
}
