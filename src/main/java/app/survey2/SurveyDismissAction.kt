package app.survey2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import g.SurveyLinkOpener

/**
 * Returns a click handler. On the main thread, the link opens only after disabling and hiding.
 */
internal fun SurveyDismissAction(
    onDisableSurvey: () -> Unit,
    isSurveyVisible: MutableState<Boolean>,
    context: Context,
    surveyUri: Uri
): () -> Unit = {
    Handler(Looper.getMainLooper()).post(SurveyLinkOpener(context, surveyUri, 1))
    onDisableSurvey()
    isSurveyVisible.value = false
}
