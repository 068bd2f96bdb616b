/*
 * Shows a retry screen for when the chat cannot be reached, and tracks the retry with one
 * remembered loading flag. Tapping the button sets the flag to true first. It then passes a
 * RetryAction, which holds the flag and the messaging view model, to the entry view model's
 * connectMessaging. When RetryAction runs, it sets the flag back to false. Until then, the
 * progress bar stays visible and the button stays disabled.
 */
package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.messaging.MessagingViewModel
import com.valnetro.android.patient.cyrinia.R
import app.entry.EntryViewModel
import org.koin.androidx.compose.getViewModel

/**
 * Screen displayed when the chat is unavailable.
 * Shows an error icon, a message and a retry button, with a progress bar while retrying.
 */
object ChatUnavailableScreen {

    /**
     * Displays the chat unavailable content with icon, message and retry button.
     *
     * @param messagingViewModel The messaging view model.
     */
    @Composable()
    fun show(messagingViewModel: MessagingViewModel) {
        // The EntryViewModel comes from Koin rather than being passed in, because connectMessaging
        // is called on it and not on the MessagingViewModel this method receives.
        val entryViewModel: EntryViewModel = getViewModel()

        // Shows the progress bar and disables the retry button while retrying
        val loadingState = remember { mutableStateOf(false) }
        // The flag is true from the tap until RetryAction is invoked, so the bar appears at the
        // tap and disappears when RetryAction resets the flag.
        if (loadingState.value) {
            // No progress value is given, so the bar is indeterminate and only signals that a
            // retry is in flight.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white)),
                color = colorResource(R.color.colorPrimary)
            )
        }
        // The column fills the available space and centres the icon, message and button both ways.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has a null contentDescription, so accessibility services skip it; its 162
            // dp width matches the message width below.
            Image(
                painter = painterResource(R.drawable.ic_messaging_loading_error),
                contentDescription = null,
                modifier = Modifier
                    .height(162.dp)
                    .width(162.dp)
            )
            Text(
                text = stringResource(R.string.messaging_chat_unavailable),
                color = colorResource(R.color.blackTextMedium),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .width(162.dp)
            )
            // Disabling the button while the flag is true keeps a second tap from handing over
            // another RetryAction before the first one has reset the flag.
            Button(
                modifier = Modifier.padding(top = 12.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor)),
                enabled = !loadingState.value,
                onClick = {
                    loadingState.value = true
                    entryViewModel.connectMessaging(RetryAction(messagingViewModel, loadingState))
                }
            ) {
                Text(text = stringResource(R.string.messaging_retry))
            }
        }
    }
}
