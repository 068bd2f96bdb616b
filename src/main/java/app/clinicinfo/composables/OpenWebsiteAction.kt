package app.clinicinfo.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.exercise4.Clinic

/**
 * Tap on the clinic's web address: opens it in a browser. An address without a scheme gets
 * "http://".
 */
class OpenWebsiteAction(private val clinic: Clinic, private val context: Context) : () -> Unit {
    override fun invoke() {
        val url = if (clinic.web.startsWith("http://") || clinic.web.startsWith("https://")) clinic.web else "http://" + clinic.web
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
