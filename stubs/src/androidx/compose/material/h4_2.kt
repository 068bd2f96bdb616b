// Stands in for the connector SDK's date helper, which R8 merged into this name of the Compose
// material library (the SDK's own class can't be had). Only the members its callers use.
package androidx.compose.material

import java.util.Calendar
import java.util.Date

object h4_2 {
    /** The start (00:00:00.000, local time) of the date's day. */
    @JvmStatic
    fun l(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** The end of a reading taken at [date]: one second later. */
    @JvmStatic
    fun d(date: Date): Date = Date(date.time + 1000L)
}
