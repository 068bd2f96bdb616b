/*
 * Shows the generic error string in the given snackbar host; showSnackbar suspends the caller
 * until that snackbar is dismissed.
 */
package app.terms

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.valnetro.android.patient.cyrinia.R

suspend fun ShowGenericErrorSnackbar(
        snackbarHostState: SnackbarHostState,
        context: Context
) {
    snackbarHostState.showSnackbar(
            message = context.getString(R.string.generic_error)
    )
}
