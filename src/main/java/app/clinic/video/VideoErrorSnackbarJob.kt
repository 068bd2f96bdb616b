/*
 * Coroutine body started by VideoErrorHandler. It looks up the video error string and shows it,
 * suspending until that snackbar is dismissed, so repeated errors queue one after another.
 */
package app.clinic.video

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.CoroutineScope

class VideoErrorSnackbarJob(
    private val snackbarState: SnackbarHostState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val string = context.getString(R.string.video_generic_error)
        snackbarState.showSnackbar(string)
    }
}
