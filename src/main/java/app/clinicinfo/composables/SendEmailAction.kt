package app.clinicinfo.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.exercise4.Clinic

/**
 * Tap on the clinic's e-mail address: opens a mail app with it as the recipient.
 */
class SendEmailAction(private val clinic: Clinic, private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", clinic.email, null)))
    }
}
