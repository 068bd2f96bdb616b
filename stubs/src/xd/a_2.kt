// Stands in for GoogleSignInClient as the build's minified name (xd.a_2) calls it: [a] its
// context, [d] its options, d() which sign-in intent to use (4: the plain one), c() revokeAccess.
// The sign-in step itself needs Google's servers: this stand-in signs nobody in; revoking forgets
// the account play-services-auth keeps on the device.
package xd

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class a_2(@JvmField val a: Context, @JvmField val d: GoogleSignInOptions) {
    fun d(): Int = 4

    fun c(): gf.g_2<Void> = try {
        a.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit().clear().apply()
        gf.g_2.done(null)
    } catch (e: Exception) {
        gf.g_2.done(null, e)
    }

    fun signedIn() = GoogleSignIn.getLastSignedInAccount(a)
}
