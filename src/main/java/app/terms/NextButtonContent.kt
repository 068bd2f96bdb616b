/*
 * Draws the upper-cased next-button label and colors it as active only when the network is
 * available and the terms have been accepted. Both inputs are Compose state, so a change to either
 * one recomposes the label.
 */
package app.terms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus

import app.connectivity.ConnectionModel

internal class NextButtonContent(
        private val acceptedState: MutableState<Boolean>,
        private val connectivityState: State<ConnectionModel?>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
                text = stringResource(R.string.terms_button_next).uppercase(),
                color = if (connectivityState.value?.status == ConnectivityStatus.AVAILABLE
                        && acceptedState.value
                ) {
                    colorResource(R.color.buttons_text)
                } else {
                    colorResource(R.color.blackTextDisabled)
                }
        )
    }
}
