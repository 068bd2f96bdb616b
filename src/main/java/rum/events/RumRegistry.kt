/*
 * Holds process-wide RUM state: concurrent global attributes, an id counter, an init flag, the
 * active event writer and the current configuration. initialize stores a configuration and pushes
 * one context event, built from its fields, to four listener lists in turn.
 */
package rum.events

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

object RumRegistry {

    val globalAttributes: MutableMap<String, Any?> = ConcurrentHashMap()
    private val resourceIds: AtomicLong = AtomicLong(0L)
    val initialized: AtomicBoolean = AtomicBoolean(false)
    var eventWriter: RumEventWriter = f.k_2()
    var config: AtomicReference<la.a_2> = AtomicReference(la.a_2())

    fun notifyListeners(event: ga.a_2, listeners: List<ga.b_2>) {
        for (listener in listeners) {
            listener.f(event)
        }
    }

    /**
     * Listeners run on the calling thread in list order; one that throws stops the remaining
     * lists.
     */
    fun initialize(configuration: la.a_2) {
        config.set(configuration)
        val contextEvent = ga.a_2(ga.c_2(configuration.a, configuration.b, configuration.c))
        notifyListeners(contextEvent, ja.b_2.f.e)
        notifyListeners(contextEvent, w9.b_2.f.e)
        notifyListeners(contextEvent, z9.a_2.f.e)
        notifyListeners(contextEvent, xa.a_2.f.e)
    }
}
