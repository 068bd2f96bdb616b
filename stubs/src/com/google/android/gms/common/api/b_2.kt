// Stands in for Play services' GoogleApi (the clients' base) as the build's minified name (b_2)
// is called: [h] the client, [f] its looper, [j] its manager, a/b running a call of the Google Fit
// stand-in at once and giving its outcome as a finished task.
package com.google.android.gms.common.api

import android.content.Context
import android.os.Looper
import com.google.android.gms.fitness.FitnessStandIn

open class b_2(@JvmField val context: Context) {
    @JvmField
    val h: b_2 = this

    @JvmField
    val f: Looper = Looper.getMainLooper()

    @JvmField
    val j: de.e_2 = de.e_2

    /** doRead. */
    fun a(call: FitnessStandIn.Call): gf.g_2<Any?> = run(call)

    /** doWrite. */
    fun b(call: FitnessStandIn.Call): gf.g_2<Any?> = run(call)

    private fun run(call: FitnessStandIn.Call): gf.g_2<Any?> = try {
        gf.g_2.done(call.run())
    } catch (e: Exception) {
        gf.g_2.done(null, e)
    }
}
