/*
 * Composes the More tab as a scrollable column of tappable rows under a white top bar; most rows
 * start an activity. The name header follows the profile LiveData of the Koin-provided
 * MoreViewModel. The feedback row only sets a remembered flag, which the feedback dialog, composed
 * after the scaffold, watches. The dialog's send callback hands build and device details with the
 * text to the view model.
 */
package app.more

import android.content.Intent
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard.more.MoreViewModel
import app.dashboard.more.sendFeedback
import app.survey2.showFeedbackDialog
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.features.dashboard.more.debug.DebugActivity
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileActivity
import com.valnetro.android.patient.features.terms.TermsMoreActivity
import org.koin.androidx.compose.getViewModel

/**
 * The More tab: the patient's name, then my profile, the legal texts, the password change, app
 * feedback, the debug settings and log out.
 * The view model is the hosting fragment's MoreViewModel.
 */
@Composable
fun MoreScreen() {
    // The context is used both to start the row activities and, in the feedback callback, to read
    // the package info.
    val context = LocalContext.current
    val viewModel = getViewModel<MoreViewModel>()
    // profile stays null until the LiveData first emits, so the name header is left out until
    // then.
    val profile by viewModel.profileState.observeAsState()
    // remember keeps the flag across recompositions. It starts false, so the dialog stays hidden
    // until the feedback row is tapped.
    val feedbackDialogVisible = remember { mutableStateOf(false) }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.more_title)) },
            backgroundColor = colorResource(R.color.white),
        )
    }) {
        // verticalScroll lets the rows scroll once they are taller than the screen.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            profile?.let {
                // The string resource takes the first and last name as its two format arguments.
                Text(
                    text = stringResource(R.string.more_user_display_name, it.firstName, it.lastName),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.h6,
                )
            }
            MoreItem(stringResource(R.string.more_my_profile)) {
                context.startActivity(Intent(context, MyProfileActivity::class.java))
            }
            MoreItem(stringResource(R.string.more_legal)) {
                context.startActivity(Intent(context, TermsMoreActivity::class.java))
            }
            MoreItem(stringResource(R.string.update_password_activity_title)) {
                // USER_REQUEST goes with the intent as the password-change type extra.
                context.startActivity(
                    Intent(context, UpdatePasswordActivity::class.java)
                        .putExtra("extras_therapy_update_password_type", UpdatePasswordType.USER_REQUEST)
                )
            }
            // This only raises the flag; showFeedbackDialog below runs on each recomposition and
            // shows the dialog from it.
            MoreItem(stringResource(R.string.more_send_feedback)) { feedbackDialogVisible.value = true }
            MoreItem(stringResource(R.string.more_debug)) {
                context.startActivity(Intent(context, DebugActivity::class.java))
            }
            MoreItem(stringResource(R.string.more_logout)) { viewModel.connect() }
        }
    }

    // The app's identity, build, device and OS go with the text, as the feedback request asks.
    showFeedbackDialog(
        showFeedbackDialog = feedbackDialogVisible,
        onSendFeedback = { text ->
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            viewModel.sendFeedback(
                appId = context.packageName,
                buildCode = packageInfo.longVersionCode.toString(),
                deviceModel = Build.MODEL,
                feedback = text,
                osVersion = Build.VERSION.RELEASE,
            )
        },
        onCancel = {},
        sendFeedbackSuccessfulLiveData = viewModel.feedbackSent,
    )
}

/**
 * One row: full-width text with a click area, followed by a divider.
 */
@Composable
private fun MoreItem(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is part of the touch target. Swapping the two
    // would shrink the target to the text itself.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        style = MaterialTheme.typography.body1,
        color = colorResource(R.color.blackTextHigh),
    )
    // Every row adds a divider, so one also follows the last row.
    Divider()
}
