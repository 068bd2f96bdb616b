/*
 * Callable that ends UpdatePasswordActivity: when the update type is FORCE it first starts
 * EntryActivity, and in every case the activity then finishes.
 */
package password

import com.valnetro.android.patient.features.auth.password.UpdatePasswordActivity
import com.valnetro.android.patient.features.auth.password.UpdatePasswordType
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity

class ExitAfterPasswordUpdate(private val activity: UpdatePasswordActivity) : () -> Unit {
    override fun invoke() {
        if (activity.updatePasswordType == UpdatePasswordType.FORCE) {
            activity.startActivity(EntryActivity.createIntent(activity))
        }
        activity.finish()
    }
}
