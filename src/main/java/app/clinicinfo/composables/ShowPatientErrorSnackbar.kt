/*
 * Turns a patient error into a localized snackbar message: network errors get the no-internet
 * text, and every other kind gets the generic error text.
 */
package app.clinicinfo.composables

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.cyrinia.R

suspend fun showPatientErrorSnackbar(error: PatientException, snackbarHostState: SnackbarHostState, context: Context) {
    val message = when (error.error) {
        PatientError.NetworkError -> context.getString(R.string.no_internet_exception)
        else -> context.getString(R.string.generic_error)
    }

    // Suspends until the snackbar is dismissed.
    snackbarHostState.showSnackbar(message)
}
