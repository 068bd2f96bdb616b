package dispatch

import android.content.Intent
import androidx.lifecycle.Observer
import com.valnetro.android.patient.features.auth.LoginActivity
import com.valnetro.android.patient.features.welcome.entrypoint.EntryActivity
import com.valnetro.android.patient.io.network.responsemodels.session.TokenResponse

/**
 * A successful login goes back to the entry, which routes the patient on; the login screen leaves
 * the back stack. (The same job as SwitchingCallback kind 0.)
 */
class LoginSwitchingCallback(private val activity: LoginActivity) : Observer<TokenResponse> {
    override fun onChanged(value: TokenResponse) {
        activity.startActivity(Intent(activity, EntryActivity::class.java))
        activity.finish()
    }
}
