// Stands in for the sign-in intent helper as the build's minified name (yd.m_2) calls it: the
// intent of play-services-auth's own sign-in screen for the options, and [a] its log.
package yd;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class m_2 {
    private m_2() {}

    public static final Log a = new Log();

    public static Intent a(Context context, GoogleSignInOptions options) {
        return GoogleSignIn.getClient(context, options).getSignInIntent();
    }

    public static final class Log {
        public void a(String message) { android.util.Log.d("SignIn", message); }
    }
}
