/*
 * The video feedback route reads the result id from the back stack and shows the feedback screen.
 * Once per id, it marks retrying and starts loading that id's results.
 */
package app.messaging

import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valnetro.android.patient.cyrinia.R
import kotlinx.coroutines.launch
import messaging.FeedbackScreen

@Composable
fun VideoPlayerRoute(
    fragment: MessagingFragment,
    view: View,
    owner: NavHostController,
    backStackEntry: NavBackStackEntry
) {

    // A missing argument defaults to 0, which the effect below treats as invalid; the !! fails
    // only when arguments is null.
    val id = backStackEntry.arguments?.getLong("therapy_task_result_id", 0L)!!

    FeedbackScreen(fragment.viewModel, OnVideoDismissed(fragment, owner))

    LaunchedEffect(id) {
        fragment.viewModel.isRetrying.value = true

        // Ids of 0 or below show a toast instead, and isRetrying stays set.
        if (id > 0L) {
            fragment.viewModel.isSending.value = true
            fragment.viewModel.scope.launch {
                FetchTherapyTaskResultsCoroutine(fragment.viewModel, id).invokeSuspend()
            }
        } else {
            Toast.makeText(view.context, R.string.error_patient_video, Toast.LENGTH_LONG).show()
        }
    }
}
