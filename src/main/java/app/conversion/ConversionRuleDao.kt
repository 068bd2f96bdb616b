/*
 * Room data access for the conversion_rules table: bulk insert that overwrites rows on conflict,
 * and a full-table read.
 */
package app.conversion

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConversionRuleDao {
    /**
     * On a primary-key clash the existing row is replaced, so re-inserting an id updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg users: ConversionRuleTable)
    @Query("SELECT * FROM conversion_rules")
    suspend fun getAll(): List<ConversionRuleTable>
}
