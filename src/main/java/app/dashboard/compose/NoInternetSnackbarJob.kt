/*
 * Suspends while the host shows the localized no-internet message, returning only after that
 * snackbar is dismissed or times out.
 */
package app.dashboard.compose

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.valnetro.android.patient.cyrinia.R

suspend fun NoInternetSnackbarJob(
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    snackbarHostState.showSnackbar(context.getString(
        R.string.no_internet_exception
    )
    )
}
