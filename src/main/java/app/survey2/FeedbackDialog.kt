/*
 * Compose dialog for typing and sending free-text feedback, shown while showFeedbackDialog is
 * true. The typed text lives in one remembered state: FeedbackTextHandler writes it,
 * SendFeedbackAction reads it on save, and DismissFeedbackAction clears it on cancel.
 * SendFeedbackAction only passes the text on. Here the dialog closes after a save only once
 * sendFeedbackSuccessfulLiveData turns true; the next recomposition then hides the dialog, clears
 * the text and resets the flag.
 */
package app.survey2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.valnetro.android.patient.cyrinia.R

/**
 * Shows the feedback dialog.
 *
 * @param showFeedbackDialog MutableState<Boolean> that represents the dialog visibility.
 * @param onSendFeedback called with the entered text when the user taps the save button.
 * @param onCancel called when the feedback dialog was cancelled.
 * @param sendFeedbackSuccessfulLiveData MutableLiveData<Boolean> that represents the success of the send feedback
 * operation; it is reset to false once handled.
 */
@Composable
fun showFeedbackDialog(
    showFeedbackDialog: MutableState<Boolean>,
    onSendFeedback: (String) -> Unit,
    onCancel: () -> Unit,
    sendFeedbackSuccessfulLiveData: MutableLiveData<Boolean>
) {
    // Survives recomposition and is cleared only by a successful send or by cancel, so a draft is
    // kept if the dialog is hidden some other way.
    val text = remember { mutableStateOf("") }

    // Reads false until the LiveData delivers a value, and reading it subscribes this composable
    // to later changes.
    val sendFeedbackSuccessful = sendFeedbackSuccessfulLiveData.observeAsState(false).value
    if (sendFeedbackSuccessful) {
        showFeedbackDialog.value = false
        text.value = ""
        // Resetting the flag stops this block from running again on the next recomposition and
        // lets a later success trigger it anew.
        sendFeedbackSuccessfulLiveData.value = false
    }

    if (showFeedbackDialog.value) {
        // onDismissRequest does nothing, so a tap outside the dialog or a back press leaves it
        // open; here only cancel or a successful send closes it.
        AlertDialog(
            onDismissRequest = EmptyAction,
            text = {
                TextField(
                    value = text.value,
                    onValueChange = FeedbackTextHandler(text),
                    textStyle = MaterialTheme.typography.body1,
                    placeholder = {
                        Text(stringResource(id = R.string.feedback_dialog_hint))
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = colorResource(id = R.color.colorAccentBlue)
                    )
                )
            },
            modifier = Modifier.padding(horizontal = 48.dp),
            confirmButton = {
                TextButton(
                    onClick = SendFeedbackAction(onSendFeedback, text),
                    enabled = text.value.isNotBlank()
                ) {
                    // The button is enabled only for non-blank text, so "   " keeps it disabled,
                    // and SaveButtonContent greys its label to match.
                    SaveButtonContent(text)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = DismissFeedbackAction(
                        showFeedbackDialog,
                        text,
                        onCancel
                    )
                ) {
                    // Always drawn in buttonsColor, because the cancel button is never disabled.
                    Text(
                        stringResource(id = R.string.feedback_dialog_cancel).uppercase(),
                        color = colorResource(id = R.color.buttonsColor)
                    )
                }
            }
        )
    }
}

/**
 * A stateless no-op, and as an object the same instance is passed on every recomposition.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}

}
