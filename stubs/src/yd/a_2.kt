// Stands in for GoogleSignInOptionsExtensionParcelable as the build's minified name (yd.a_2) makes
// it: the extension it wraps.
package yd

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension

class a_2(@JvmField val extension: GoogleSignInOptionsExtension)
