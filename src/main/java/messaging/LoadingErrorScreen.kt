/*
 * Shows the error state after loading messages fails, with a tappable retry label instead of a
 * button. A tap asks the messaging view model to load previous messages only when it reports a
 * connection. Otherwise the tap has no effect and nothing on screen changes. This retry calls the
 * view model directly: it does not go through the entry view model, does not re-subscribe to the
 * channel and keeps no loading state.
 */
package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.messaging.MessagingViewModel
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * Error screen displayed when loading the chat fails.
 * Shows an error icon, an error message and a retry button.
 */
object LoadingErrorScreen {

    /**
     * Displays the loading error content with error icon, error message,
     * and a retry button.
     *
     * @param viewModel The messaging view model.
     */
    @Composable()
    fun show(viewModel: MessagingViewModel) {
        val context = LocalContext.current
        Column {
            // weight(1f) gives this inner column all the height the outer column offers, so its
            // content is centred vertically on the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is decorative, so its null description keeps it out of accessibility
                // output.
                Image(
                    painter = painterResource(R.drawable.ic_messaging_loading_error),
                    contentDescription = null,
                    modifier = Modifier
                        .height(162.dp)
                        .width(162.dp)
                )
                // The 162 dp width matches the icon, so long messages wrap to the icon's width and
                // centre under it.
                Text(
                    text = stringResource(R.string.messaging_loading_error),
                    color = colorResource(R.color.blackTextMedium),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .width(162.dp)
                )
                // Uppercasing with Locale.ROOT keeps the label's casing independent of the device
                // locale, so letters such as i do not change form in some languages.
                Text(
                    text = stringResource(R.string.messaging_retry).uppercase(Locale.ROOT),
                    color = colorResource(R.color.colorAccentBlue),
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .clickable {
                            // The connection check gates the reload, so a tap while disconnected
                            // does nothing and gives no feedback.
                            if (viewModel.isConnected()) {
                                viewModel.loadPreviousMessages(true)
                            }
                        }
                )
            }
        }
    }
}
