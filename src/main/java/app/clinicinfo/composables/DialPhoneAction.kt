package app.clinicinfo.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.exercise4.Clinic

/**
 * Tap on the clinic's phone number: opens the dialer with it.
 */
class DialPhoneAction(private val clinic: Clinic, private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", clinic.phoneNumber, null)))
    }
}
