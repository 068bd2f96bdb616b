package app.zaltalia

import android.webkit.WebView
import androidx.navigation.NavHostController

/**
 * A source's switch. Switching on opens the source's connect page in the web view; switching off
 * asks first (the revoke dialog), remembering which source to disconnect.
 */
internal class SourceToggleAction(
    private val source: ZaltaLiaSource,
    private val viewModel: ZaltaLiaViewModel,
    private val navController: NavHostController,
    private val webView: WebView,
    private val setShowDialog: (Boolean) -> Unit,
    private val setSourceToRevoke: (Int) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            navController.navigate("sourceConnection/${source.name}")
            connectSources(webView, viewModel, true, source.id, navController)
        } else {
            setSourceToRevoke(source.id)
            setShowDialog(true)
        }
    }
}

/**
 * Back from the sources list closes the screen.
 */
internal class ZaltaLiaBackAction(private val viewModel: ZaltaLiaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closeActivity.value = true
    }
}
