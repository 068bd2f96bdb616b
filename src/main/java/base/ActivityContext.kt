package base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException

/**
 * Base of the app's activities.
 */
open class ActivityContext : AppCompatActivity() {

    /** The dialog [showProgressDialog] shows, until the caller dismisses it. */
    var progressDialog: Dialog? = null

    fun showProgressDialog(context: Context) {
        progressDialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    /** An error bar on the content view whose action runs [retry]. */
    fun showErrorSnackBar(error: PatientException? = null, retry: () -> Unit) {
        val message = if (error?.error == PatientError.NetworkError) R.string.no_internet_exception else R.string.generic_error
        Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.feedback_save_error_retry) { retry() }
            .show()
    }
}
