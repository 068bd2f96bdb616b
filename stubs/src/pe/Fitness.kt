// Stands in for Google Fit's FitnessOptions and clients (play-services-fitness is not served)
// under the build's minified names: c_2 FitnessOptions (+ a_2 its builder), g_2 the clients'
// options, d_2 HistoryClient, a_2 ConfigClient, e_2 SensorsClient, b_2 the Fitness API class.
package pe

import android.content.Context
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope

class c_2(builder: a_2, unused: Any?) : GoogleSignInOptionsExtension {
    private val scopes: List<Scope> = builder.a.toList()

    /** The scopes to request. */
    fun a(): List<Scope> = scopes

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun getImpliedScopes(): List<Scope> = scopes

    override fun toBundle(): Bundle = Bundle()

    class a_2(unused: Any?) {
        @JvmField
        val a: MutableSet<Scope> = LinkedHashSet()
    }
}

class g_2(context: Context, @JvmField val a: GoogleSignInAccount?)

class d_2(context: Context, options: g_2) : com.google.android.gms.common.api.b_2(context)

class a_2(context: Context, options: g_2) : com.google.android.gms.common.api.b_2(context)

class e_2(context: Context, options: g_2) : com.google.android.gms.common.api.b_2(context)

object b_2 {
    @JvmField
    val a: Int = 0
}

/** The sensor registration call: the listener's holder and its request. */
class h_2(@JvmField val a: de.h_2<*>, @JvmField val b: re.c_2)

/** The sensor unregistration call: the listener's holder. */
class i_2(@JvmField val a: de.h_2<*>)
