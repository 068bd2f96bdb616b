// Stands in for GoogleSignIn's helpers as the build's minified name (a_2) calls them; hands on to
// the real play-services-auth.
package com.google.android.gms.auth.api.signin

import android.content.Context
import com.google.android.gms.common.api.Scope

object a_2 {
    /** getAccountForExtension. */
    @JvmStatic
    fun a(context: Context, extension: GoogleSignInOptionsExtension): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(context, extension)

    /** The scopes as an array. */
    @JvmStatic
    fun c(scopes: List<Scope>): Array<Scope> = scopes.toTypedArray()
}
