/*
 * Room entity for one conversion_rules row: a slope and intercept pair, keyed by id and tagged
 * with a type string.
 */
package app.conversion

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conversion_rules")
data class ConversionRuleTable(
        @ColumnInfo(name = "id") @PrimaryKey val id: Int,
        @ColumnInfo(name = "slope") val slope: Float,
        @ColumnInfo(name = "intercept") val intercept: Float,
        @ColumnInfo(name = "type") val type: String
)
