package records

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.Details
import com.garlerex.connector.sdk.model.data.ValueType
import fields.DataField
import java.util.Date

/**
 * A value of one of the connector server's value types; its getters give it in the kind the
 * field holds and null for the others.
 */
/** A record as the sync filters it: by its value type's number. */
interface SleepEvent {
    fun getType(): Int
}

abstract class ValueRecord(val field: DataField, val value: Any?) : SleepEvent {
    override fun getType(): Int = field.value
    val epochType: Int get() = this.field.value
    fun getDoubleValue(): Number? = (value as? Number)?.toDouble()?.takeIf { field.valueType == ValueType.DOUBLE }
    fun getLongValue(): Number? = (value as? Number)?.toLong()?.takeIf { field.valueType == ValueType.LONG }
    fun getBooleanValue(): Boolean? = (value as? Boolean)?.takeIf { field.valueType == ValueType.BOOLEAN }
    fun getDateValue(): Date? = (value as? Date)?.takeIf { field.valueType == ValueType.DATE }
    fun getStringValue(): String? = (value as? String)?.takeIf { field.valueType == ValueType.STRING }
}

/** A value for a whole day (e.g. the day's steps). */
class DailyRecord(
    @JvmField val day: Date,
    field: DataField,
    value: Any?,
    @JvmField var details: Details? = null,
) : ValueRecord(field, value) {
    /** Makes the connector's daily records (Java callers pass the default-argument mask). */
    companion object Factory {
        @JvmField
        val factory = Factory

        @JvmStatic
        fun createWithDefaults(factory: Factory, userId: String?, day: Date, source: Source, field: DataField, value: Any?, details: Details?, mask: Int) =
            DailyRecord(day, field, value, details)

        /** Counters of the obfuscator's opaque predicates in the parser; odd, as the parser needs. */
        @JvmField
        var flowCounter: Int = 1

        @JvmField
        var flowState: Int = 0

        fun create(userId: String?, day: Date, source: Source, field: DataField, value: Any?, details: Details?) =
            DailyRecord(day, field, value, details)
    }
}

/** A value over a span of time (an epoch), e.g. the steps of five minutes. */
class HealthRecord(
    private val id: String?,
    @JvmField val startDate: Date,
    @JvmField val endDate: Date?,
    field: DataField,
    value: Any?,
    @JvmField var details: Details? = null,
) : ValueRecord(field, value) {
    fun getId(): String? = id

    /** Makes the connector's epoch records (Java callers pass the default-argument mask). */
    companion object Factory {
        @JvmField
        val factory = Factory

        @JvmStatic
        fun createWithDefaults(factory: Factory, userId: String?, start: Date, end: Date?, source: Source, field: DataField, value: Any?, details: Details?, mask: Int) =
            HealthRecord(userId, start, end, field, value, details)

        /** Counters of the obfuscator's opaque predicates in the parser. */
        @JvmField
        var flowCounter: Int = 1

        @JvmField
        var flowState: Int = 0

        fun create(userId: String?, start: Date, end: Date?, source: Source, field: DataField, value: Any?, details: Details?) =
            HealthRecord(userId, start, end, field, value, details)
    }
}
