/*
 * Builds the click handler for the survey prompt's dismiss button. The handler posts a launch of
 * the web view screen with the survey address to the main thread, then disables the survey and
 * hides the prompt.
 */
package app.survey2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import android.content.Intent
import com.valnetro.android.patient.features.webview.WebViewActivity

internal fun SurveyDismissAction(
    onDisableSurvey: () -> Unit,
    isSurveyVisible: MutableState<Boolean>,
    context: Context,
    surveyUri: Uri
): () -> Unit = {
    // The survey page opens in the app's web view screen.
    Handler(Looper.getMainLooper()).post {
        // Because post defers this launch, onDisableSurvey and the hide both run before the
        // activity starts.
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("EXTRA_URL", surveyUri.toString()))
    }
    onDisableSurvey()
    isSurveyVisible.value = false
}
