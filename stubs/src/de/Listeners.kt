// Stands in for Play services' listener registration internals as the build's minified names
// call them (de.e_2 GoogleApiManager, h_2 ListenerHolder + a_2 its key, l_2 RegistrationMethods,
// b1_2 the unregister call, o0_2 a call posted to the manager's handler): the manager runs each
// posted call on the main thread against the Google Fit stand-in's live listeners.
package de

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.gms.fitness.FitnessStandIn
import java.util.concurrent.atomic.AtomicInteger

object e_2 {
    @JvmField
    val i = AtomicInteger()

    @JvmField
    val n: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (msg.obj as? o0_2)?.a?.run()
        }
    }

    /** Ties the completion to the client (nothing to tie here). */
    fun g(completion: gf.h_2<*>, flags: Int, client: Any?) {}
}

class h_2<L>(looper: Looper?, @JvmField val b: L?, type: String) {
    @JvmField
    val c: a_2<L>? = b?.let { a_2(it, type) }

    class a_2<L>(@JvmField val a: L, @JvmField val b: String) {
        override fun equals(other: Any?) = other is a_2<*> && other.a === a && other.b == b
        override fun hashCode() = System.identityHashCode(a) * 31 + b.hashCode()
    }
}

class l_2<A, L> {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: h_2<*>? = null
}

/** Removes the listener of [key] and completes [completion]. */
class b1_2(private val key: h_2.a_2<*>, private val completion: gf.h_2<Boolean>) : Runnable {
    override fun run() {
        val removed = FitnessStandIn.listeners.remove(key) != null
        completion.a.complete(removed, null)
    }
}

class o0_2(@JvmField val a: Runnable, sequence: Int, client: Any?)

/** RegisterListenerMethod: the registration it makes. */
class r0_2(@JvmField val a: l_2<*, *>, holder: h_2<*>?, features: Any?, autoResolve: Boolean, methodKey: Int)

/** UnregisterListenerMethod. */
class s0_2(@JvmField val a: l_2<*, *>, @JvmField val b: h_2.a_2<*>?)

/** The features the calls need (none here). */
object q0_2 {
    @JvmField
    val a: q0_2 = this
}

/** RegistrationMethods: the register and unregister calls. */
class p0_2(@JvmField val a: r0_2, @JvmField val b: s0_2, features: q0_2)

/**
 * The register call posted to the manager: adds the holder's listener for the request's type to
 * the Google Fit stand-in's live listeners and completes [completion].
 */
class z0_2(private val methods: p0_2, private val completion: gf.h_2<*>) : Runnable {
    override fun run() {
        val registration = methods.a.a
        val holder = registration.c
        val type = (registration.a as pe.h_2).b.a
        val listener = holder?.b as? re.b_2
        val key = holder?.c
        if (type != null && listener != null && key != null) FitnessStandIn.listeners[key] = type to listener
        completion.a.complete(null, null)
    }
}
