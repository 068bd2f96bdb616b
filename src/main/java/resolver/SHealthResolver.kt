package resolver

import androidx.compose.material.h4_2
import app.health.BloodPressureReader
import app.health.BodyTemperatureReader
import app.health.ExerciseReader
import app.health.GlucoseReader
import app.health.Hba1cReader
import app.health.HeightReader
import app.health.ReadRequestFactory
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.data.Daily
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.shealth.model.SHealthDataType
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import java.util.Calendar
import java.util.Date
import records.DailyRecord
import records.HealthRecord

/**
 * Reads one Samsung Health data type of the patient ([accessToken]) from [store], a local day at a
 * time through the one-day readers of app/health: values per day (aggregate) and values over time
 * (read). Steps have no reader and are read here. A type without a reader gives nothing.
 */
class SHealthResolver(private val accessToken: String, private val store: HealthDataStore) {

    /** The local days from the one [start] lies in up to the one before [end]'s end. */
    fun days(start: Date, end: Date): List<Date> {
        val days = mutableListOf<Date>()
        val day = Calendar.getInstance().apply { time = h4_2.l(start) }
        while (day.time.before(end)) {
            days += day.time
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return days
    }

    /** Gives [onResult] the daily values of the days from [start] to [end]. */
    fun aggregate(type: SHealthDataType, start: Date, end: Date, onResult: (List<DailyRecord>) -> Any?) {
        onResult(days(start, end).flatMap { day -> daily(type, day) })
    }

    /** The values over time of the days from [start] to [end]. */
    @Suppress("UNCHECKED_CAST")
    fun read(type: SHealthDataType, start: Date, end: Date): List<HealthRecord> = days(start, end).flatMap { day ->
        when (type) {
            SHealthDataType.BLOOD_PRESSURE -> BloodPressureReader(accessToken, store, day).n()
            SHealthDataType.BODY_TEMPERATURE -> BodyTemperatureReader(accessToken, store, day).n()
            SHealthDataType.BLOOD_GLUCOSE -> GlucoseReader(accessToken, store, day).n()
            SHealthDataType.HBA1C -> Hba1cReader(accessToken, store, day).readHba1c()
            SHealthDataType.EXERCISE -> ExerciseReader(accessToken, store, day).readExercises()
            SHealthDataType.STEP_COUNT -> readDay(type, day, "start_time").map {
                HealthRecord(accessToken, Date(it.getLong("start_time")), Date(it.getLong("end_time")), Epoch.epochDouble1000, it.getLong("count").toDouble())
            }
            else -> emptyList()
        } as List<HealthRecord>
    }

    private fun daily(type: SHealthDataType, day: Date): List<DailyRecord> = when (type) {
        SHealthDataType.HEIGHT -> HeightReader(accessToken, store, day).readHeight()
        SHealthDataType.STEP_COUNT, SHealthDataType.STEP_DAILY_TREND -> {
            // The trend has one entry per day (at day_time), the count one per walk (at start_time).
            val entries = readDay(type, day, if (type == SHealthDataType.STEP_COUNT) "start_time" else "day_time")
            if (entries.isEmpty()) emptyList() else listOf(DailyRecord(day, Daily.dailyLong1000, entries.sumOf { it.getLong("count") }))
        }
        else -> emptyList()
    }

    /** The entries of one local day, with their count, times and offset. */
    private fun readDay(type: SHealthDataType, day: Date, timeProperty: String): List<HealthData> {
        val from = h4_2.l(day).time
        val to = Calendar.getInstance().apply { time = Date(from); add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        val request = ReadRequestFactory.newReadRequest(SHealthResolver::class.java.simpleName, "readRequest::start:${Date(from)} end: ${Date(to)}", null, 4, type.stringValue)
            .setProperties(arrayOf("count", timeProperty, "end_time", "time_offset"))
            .setLocalTimeRange(timeProperty, "time_offset", from, to)
            .build()
        return try {
            HealthDataResolver(store, null).read(request).await().use { it.toList() }
        } catch (e: Exception) {
            Logger.g(SHealthResolver::class.java.simpleName, "readRequest::request failed::${e.message}", e)
            emptyList()
        }
    }
}
