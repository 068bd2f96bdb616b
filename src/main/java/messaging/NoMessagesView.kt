/*
 * Fills the messaging screen when there are no messages. An illustration and a short note are
 * centred in the free space, and the message input bar stays below them so a first message can
 * still be sent.
 */
package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.messaging.MessagingViewModel
import com.valnetro.android.patient.cyrinia.R

@Composable
fun NoMessagesView(viewModel: MessagingViewModel) {
    Column {
        // weight(1f) gives this column all the height left after the input bar, which pins the bar
        // to the bottom and centres the icon and note in the rest.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val icon = painterResource(id = R.drawable.ic_messaging_no_messages_yet)
            // Decorative only: a null contentDescription keeps accessibility services from
            // announcing it.
            Image(
                modifier = Modifier
                    .height(162.dp)
                    .width(162.dp),
                painter = icon,
                contentDescription = null
            )

            // The 162 dp width matches the image, so the centred note wraps to the illustration's
            // width.
            Text(
                text = stringResource(id = R.string.messaging_no_message),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .width(162.dp),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.blackTextMedium),
                style = MaterialTheme.typography.body2,
            )

        }

        MessagingInputBar(viewModel = viewModel)
    }
}
