/*
 * Turns an error callback into a coroutine, launched in the given scope, that shows the generic
 * video error snackbar. The call itself returns at once.
 */
package app.clinic.video

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoErrorHandler(
    private val scope: CoroutineScope,
    private val snackbarState: SnackbarHostState,
    private val context: Context
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        scope.launch(block = VideoErrorSnackbarJob(snackbarState, context))
    }
}
