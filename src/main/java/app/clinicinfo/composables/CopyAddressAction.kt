package app.clinicinfo.composables

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.exercise4.Clinic

/**
 * Long press on the clinic's address: copies it to the clipboard.
 */
class CopyAddressAction(private val context: Context, private val clinic: Clinic) : () -> Unit {
    override fun invoke() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(clinic.title, clinic.address))
    }
}
