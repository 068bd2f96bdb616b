package app.tasks

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.connector.CoreConnector
import com.garlerex.connector.sdk.network.ConnectorCallback
import com.garlerex.connector.sdk.network.Http
import connector.ConnectorCredentials

/**
 * Opens one of the connector server's source pages in the web view (the patient signs in to the
 * source there). When the page sends the web view to [DONE_URL] the request has finished; a page
 * that fails to load, or missing credentials, report a failure.
 */
abstract class SourcePageTask(
    private val context: Context,
    private val sourceId: Int,
    private val webView: WebView,
    private val callback: ConnectorCallback,
    private val page: String,
) {
    open fun pageParameters(builder: Uri.Builder) {}

    fun execute(connector: CoreConnector) {
        val credentials = try {
            ConnectorCredentials(context)
        } catch (e: Exception) {
            callback.onRequestFailed(page, null, 401, e.message)
            return
        }
        val url = Uri.parse(Http.baseUrl() + "v5/" + page).buildUpon()
            .appendQueryParameter("authenticationToken", credentials.accessToken)
            .appendQueryParameter("dataSource", sourceId.toString())
            .appendQueryParameter("language", connector.navigationUtil.currentLanguage())
            .appendQueryParameter("redirect_uri", DONE_URL)
            .also(::pageParameters)
            .build().toString()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.url.toString().startsWith(DONE_URL)) return false
                callback.onRequestFinishedWithFlag(page, request.url.toString(), 0, true, null)
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) callback.onRequestFailed(page, request.url.toString(), error.errorCode, error.description?.toString())
            }
        }
        webView.loadUrl(url)
    }

    companion object {
        /** Where the connector's pages send the web view once they are done. */
        const val DONE_URL = "garlerex-connector://done"
    }
}

/** Connects a source: its sign-in page. */
class ConnectSourceTask(context: Context, sourceId: Int, webView: WebView, callback: ConnectorCallback) :
    SourcePageTask(context, sourceId, webView, callback, "dataSourceDirectConnection")

/** Disconnects a source (from the patient's profile in the app when [isOnUserProfile]). */
class UpdateSourceTask(
    context: Context,
    sourceId: Int,
    private val isOnUserProfile: Boolean,
    webView: WebView,
    callback: ConnectorCallback,
) : SourcePageTask(context, sourceId, webView, callback, "dataSourceDirectRevoke") {
    override fun pageParameters(builder: Uri.Builder) {
        builder.appendQueryParameter("direct", isOnUserProfile.toString())
    }
}
