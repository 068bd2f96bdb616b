package fields

import com.garlerex.connector.sdk.model.data.ValueType

/**
 * A value type of the connector server: its number there (e.g. 1000 for steps) and the kind of
 * value it holds.
 */
data class DataField(val value: Int, val valueType: ValueType)
