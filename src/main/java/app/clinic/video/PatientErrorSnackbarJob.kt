/*
 * Runs as a LaunchedEffect block to show a snackbar for a patient error. It picks a no-internet
 * message for network errors and a generic message for every other error.
 */
package app.clinic.video

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.CoroutineScope

class PatientErrorSnackbarJob(
    private val exception: PatientException,
    private val snackbarState: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (exception.error) {
            PatientError.NetworkError -> {
                val string = context.getString(R.string.no_internet_exception)
                // showSnackbar suspends until the snackbar is dismissed, and calls made in the
                // meantime wait their turn.
                snackbarState.showSnackbar(string)
            }
            else -> {
                val string = context.getString(R.string.generic_error)
                snackbarState.showSnackbar(string)
            }
        }
    }
}
