/*
 * Draws one numeric entry row of the add-steps form: a text field, an underline and an error
 * caption, all driven by one input type. Each accepted edit cleans up the text, resets the view
 * model's error flags and then sets its own too-big flag. When the value is not too big, it stores
 * the step count and starts the view model's suspend handler on its IO scope. The view model's
 * live data is read back as state, so the underline colour and the caption follow whatever flags
 * the view model holds.
 */
package addsteps.ui

import app.addsteps.AddStepsViewModel
import android.text.TextUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.features.addsteps.AddStepsInputType
import com.valnetro.android.patient.cyrinia.R
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import app.addsteps.onInputValueSuspend
import org.koin.androidx.compose.getViewModel

private const val ZERO_VALUE = "0"
private const val ZERO_REGEX = "^0+$"
private const val LEFT_ZERO_REGEX = "^0+"

@Composable
fun AddStepsInput(inputType: AddStepsInputType) {
    // Koin supplies the view model, so every input row on the screen observes and writes the same
    // flags.
    val viewModel: AddStepsViewModel = getViewModel()
    // This source is also passed to the text field, so the focus and press states below reflect
    // that field.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // The text survives recomposition and starts empty until one of the branches below fills it.
    val textFieldState = remember { mutableStateOf("") }
    val inputValues by viewModel.conversionRulesState.observeAsState()
    val inputResult by viewModel.inputResult.observeAsState()
    val sameDayChecked by viewModel.sameDayChecked.observeAsState()
    val pendingInputResult by viewModel.pendingInputResult.observeAsState()
    val isConverting by viewModel.isConverting.observeAsState()

    // Shows the stored value while unfocused; otherwise toggles between "0" and an empty field
    if (!isFocused && (inputValues ?: emptyList()).any { it.first == inputType }) {
        // When several entries share this input type, the first one wins; the stored value is
        // shown through its toString form.
        val updatedValue = (inputValues ?: emptyList()).first { it.first == inputType }.second
        textFieldState.value = updatedValue.toString()
    } else if (isPressed) {
        // Pressing a field that shows "0" clears it, so typing does not have to delete the zero
        // first.
        textFieldState.value = if (textFieldState.value == ZERO_VALUE) {
            ""
        } else {
            textFieldState.value
        }
    } else if (!isFocused) {
        textFieldState.value = if (textFieldState.value.isEmpty()) {
            ZERO_VALUE
        } else {
            textFieldState.value
        }
    }
    val value = textFieldState.value

    BasicTextField(
        value = value,
        onValueChange = { inputValue: String ->
            if (TextUtils.isDigitsOnly(inputValue)) {
                // Examples: "000" becomes "0", and "0070" becomes "70". The cleaned text is stored
                // even when the value later proves too big.
                textFieldState.value =
                    if (Pattern.compile(ZERO_REGEX).matcher(inputValue).matches()) {
                        ZERO_VALUE
                    } else {
                        val pattern = Pattern.compile(LEFT_ZERO_REGEX)
                        pattern.matcher(inputValue).replaceAll("")
                    }
                viewModel.inputChanged = true
                // Every accepted edit clears the same-day, pending and converting flags, so their
                // errors vanish until something sets them again.
                viewModel.sameDayChecked.value = false
                viewModel.pendingInputResult.value = inputType to false
                viewModel.isConverting.value = false
                // Values that do not fit into a Long count as too big as well
                val isTooBig =
                    try {
                        // The raw text is checked, and leading zeros do not change its numeric
                        // value.
                        inputValue.isNotEmpty() && inputValue.toLong() >= 2147483646L
                    } catch (e: NumberFormatException) {
                        true
                    }
                viewModel.inputResult.value = inputType to isTooBig
                if (!isTooBig) {
                    viewModel.inputType = if (inputValue.isEmpty()) inputType else null
                    if (inputType == AddStepsInputType.Steps) {
                        // Only the steps row updates the count; an empty field counts as 0.
                        viewModel.stepCount = if (inputValue.isEmpty()) 0L else inputValue.toLong()
                    }
                    // The handler receives the raw text, leading zeros included, and runs on the
                    // view model's IO scope outside composition.
                    viewModel.ioScope.launch {
                        viewModel.onInputValueSuspend(inputType, inputValue)
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        textStyle = MaterialTheme.typography.body1,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        interactionSource = interactionSource,
    )

    // The conditions are checked in order and the first match gives the error colour; with none,
    // focus picks the accent colour over black.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color =
            if (inputResult?.first == inputType &&
                inputResult?.second == true
            ) {
                colorResource(R.color.errorColor)
            } else if (inputType == AddStepsInputType.Steps && sameDayChecked == true) {
                colorResource(R.color.errorColor)
            } else if (pendingInputResult?.first == inputType &&
                pendingInputResult?.second == true
            ) {
                colorResource(R.color.errorColor)
            } else if (inputType == AddStepsInputType.Steps && isConverting == true) {
                colorResource(R.color.errorColor)
            } else {
                if (isFocused) colorResource(R.color.colorAccentBlue) else colorResource(R.color.black)
            },
        thickness = 1.dp,
    )

    Text(
        text = when {
            inputResult?.first == inputType &&
                inputResult?.second == true
            -> stringResource(R.string.add_steps_number_too_big_error)

            inputType == AddStepsInputType.Steps && sameDayChecked == true -> stringResource(R.string.add_steps_number_too_big_error)

            pendingInputResult?.first == inputType &&
                pendingInputResult?.second == true
            -> stringResource(R.string.add_steps_empty_value_error)

            inputType == AddStepsInputType.Steps && isConverting == true -> stringResource(R.string.add_steps_zero_value_error)

            else -> ""
        },
        modifier = Modifier
            .padding(start = 16.dp),
        color = colorResource(R.color.errorColor),
        style = MaterialTheme.typography.caption,
    )
}
