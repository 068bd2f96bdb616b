/*
 * Behaves like NewlineStrippingFieldHandler: each edit drops all newline characters, then resets
 * the error flag to false.
 */
package app.login.ui

import androidx.compose.runtime.MutableState

class NewlineStrippingHandler(
    private val textState: MutableState<String>,
    private val errorFlagState: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        textState.value = value.replace("\n", "")
        errorFlagState.value = false
    }
}
