/*
 * Renders a message entry row with a text field and a send icon, both gated by the view model's
 * messaging state observed from LiveData. Typed text lives in local remembered state and is capped
 * at 3000 characters. Tapping the active icon launches sendMessage in the view model's scope and
 * empties the field.
 */
package messaging

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valnetro.android.patient.io.network.responsemodels.messaging.MessagingState
import com.valnetro.android.patient.cyrinia.R

import kotlinx.coroutines.launch

import app.messaging.MessagingViewModel
import app.messaging.sendMessage

@Composable
fun MessagingInputBar(viewModel: MessagingViewModel) {
    // Held with remember, so the draft survives recomposition but is lost when this composable
    // leaves the composition.
    val messageText = remember { mutableStateOf("") }
    // DISABLED is used until the LiveData holds a value, so the field and icon start inactive.
    val messagingState = viewModel.messagingState.observeAsState(MessagingState.DISABLED)

    Row(modifier = Modifier
        .background(color = colorResource(id = R.color.white))
        .padding(16.dp, 7.dp, 10.dp, 7.dp),
    ) {
        // The whole edit is rejected rather than truncated, so pasting 10 characters into 2995
        // characters of text leaves the text unchanged.
        TextField(
            value = messageText.value,
            onValueChange = {
                // Messages are limited to 3000 characters
                if (it.length <= 3000) messageText.value = it
            },
            modifier = Modifier
                .weight(1f)
                .sizeIn(minHeight = 34.dp)
                .padding(end = 14.dp),
            enabled = messagingState.value == MessagingState.ENABLED,
            placeholder = {
                if (messagingState.value == MessagingState.ENABLED) Text(text = stringResource(R.string.messaging_hint), color = colorResource(
                    id = R.color.blackTextDisabled
                ))
                else Text(text = stringResource(R.string.messaging_not_available), color = colorResource(
                    id = R.color.blackTextDisabled
                ))
            },
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorResource(id = R.color.statusBarColor),
                cursorColor = colorResource(id = R.color.colorAccentBlue),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent),

        )

        // The icon is clickable and tinted colorAccentBlue only when the text is non-empty and the
        // state is ENABLED. Otherwise it is grey_700 and ignores taps.
        Image(
            painter = painterResource(
                id = R.drawable.ic_messaging_send_button),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .size(24.dp)
                .align(alignment = Alignment.CenterVertically)
                .clickable(enabled = messageText.value.isNotEmpty() && messagingState.value == MessagingState.ENABLED) {
                    // The text is read before the field is cleared, so the launched coroutine
                    // sends this value.
                    val userText = messageText.value
                    // This repeats the emptiness and 3000-character limits already enforced by the
                    // clickable condition and onValueChange.
                    if (userText.isNotEmpty() && userText.length <= 3000) {
                        // The send runs asynchronously, and this handler does not wait for it to
                        // finish.
                        viewModel.scope.launch { viewModel.sendMessage(userText) }
                    }
                    // The field is emptied right after the launch, whether or not the send later
                    // succeeds.
                    messageText.value = ""
                },
            colorFilter = ColorFilter.tint(
                if (messageText.value.isNotEmpty() && messagingState.value == MessagingState.ENABLED)
                    colorResource(
                        id = R.color.colorAccentBlue
                ) else colorResource(id = R.color.grey_700)))
    }
}
