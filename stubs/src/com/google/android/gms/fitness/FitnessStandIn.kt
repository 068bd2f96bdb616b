// Stands in for the Google Fit service on the device (play-services-fitness and the Fit app can't
// be had here): an in-memory history of data points that tests and the stand-in clients give it,
// which history reads return, and the live sensor listeners registered with it.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

object FitnessStandIn {
    private val points = mutableListOf<DataPoint>()

    /** Live listeners by their key. */
    @JvmField
    val listeners = LinkedHashMap<Any, Pair<DataType, re.b_2>>()

    /** Set by ConfigClient.disableFit. */
    @JvmField
    var disabled = false

    @JvmStatic
    fun add(vararg point: DataPoint) = synchronized(points) { points += point }

    @JvmStatic
    fun clear() {
        synchronized(points) { points.clear() }
        listeners.clear()
        disabled = false
    }

    /** The points of [type] that start in [startMillis, endMillis). */
    @JvmStatic
    fun read(type: DataType, startMillis: Long, endMillis: Long): DataSet = DataSet(
        qe.a_2(type, "stand-in"),
        synchronized(points) {
            points.filter { it.a.a == type && it.h(TimeUnit.MILLISECONDS) in startMillis until endMillis }
        },
    )

    /** A call the stand-in clients run at once. */
    fun interface Call { fun run(): Any? }
}
