package com.valnetro.android.patient.shealth

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.robolectric.RuntimeEnvironment

/** The Samsung Health stand-in emptied and connected; times of today; one entry's times. */
object SHealthTestSupport {
    const val TOKEN = "ct-7d1e5a90-seefeld"

    fun connectedStore(): HealthDataStore {
        HealthDataStore.clear()
        return HealthDataStore(RuntimeEnvironment.getApplication(), object : HealthDataStore.ConnectionListener {
            override fun onConnected() {}
            override fun onConnectionFailed(error: HealthConnectionErrorResult?) {}
            override fun onDisconnected() {}
        }).also { it.connectService() }
    }

    /** Today (or [daysAgo] days before) at [hour]:[minute], local time. */
    fun at(hour: Int, minute: Int = 0, daysAgo: Int = 0): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /** An entry starting at [start] with the device's offset, plus its own values. */
    fun entry(start: Date, vararg values: Pair<String, Any?>): Map<String, Any?> =
        mapOf("start_time" to start.time, "time_offset" to TimeZone.getDefault().getOffset(start.time).toLong(), *values)
}
