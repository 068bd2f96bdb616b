package records

import com.garlerex.connector.sdk.model.Details
import com.garlerex.connector.sdk.model.data.ValueType
import fields.DataField
import java.util.Date

/**
 * A value of one of the connector server's value types; its getters give it in the kind the
 * field holds and null for the others.
 */
abstract class ValueRecord(val field: DataField, val value: Any?) {
    fun getType(): Int = field.value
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
    @JvmField val details: Details? = null,
) : ValueRecord(field, value)

/** A value over a span of time (an epoch), e.g. the steps of five minutes. */
class HealthRecord(
    private val id: String?,
    @JvmField val startDate: Date,
    @JvmField val endDate: Date?,
    field: DataField,
    value: Any?,
    @JvmField val details: Details? = null,
) : ValueRecord(field, value) {
    fun getId(): String? = id
}
