/*
 * Change handler for a text field that stores the input with every newline removed and then clears
 * the paired error flag.
 */
package app.login.ui

import androidx.compose.runtime.MutableState

class NewlineStrippingFieldHandler(
    private val textState: MutableState<String>,
    private val errorFlagState: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        textState.value = value.replace("\n", "")
        errorFlagState.value = false
    }
}
