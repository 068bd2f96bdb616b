/*
 * Builds the login button's label, uppercased with Locale.ROOT so the casing does not change with
 * the device locale, and colors it high-emphasis white only when login looks possible.
 */
package app.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import java.util.Locale

fun LoginButtonContent(
    connectivityState: State<ConnectionModel?>,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>
): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(
            id = R.string.login_button
        ).uppercase(
            locale = Locale.ROOT
        ),
        color = if (connectivityState.value?.status == ConnectivityStatus.AVAILABLE && (usernameState.value.trim().run {
                // The white color needs connectivity AVAILABLE and both fields non-blank after
                // trimming; for example, a null connection model or a password of "  " gives the
                // disabled black.
                isBlank()
            }.not()) && (passwordState.value.trim().run { isBlank() }.not())) colorResource(
            id = R.color.whiteTextHigh
        ) else colorResource(
            id = R.color.blackTextDisabled
        )
    )
}
