package app.clinicinfo.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.exercise4.Clinic

/**
 * Tap on the clinic's address: shows it in a map app.
 */
class OpenMapAction(private val clinic: Clinic, private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(clinic.address))))
    }
}
