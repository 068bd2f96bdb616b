/*
 * Shows the no-internet string in the given snackbar host; showSnackbar suspends the caller until
 * that snackbar is dismissed.
 */
package app.terms

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.valnetro.android.patient.cyrinia.R

suspend fun ShowNoInternetErrorSnackbar(
        snackbarHostState: SnackbarHostState,
        context: Context
) {
    snackbarHostState.showSnackbar(
            message = context.getString(R.string.no_internet_exception)
    )
}
