package app.conversion

interface ConversionRuleDao {
    /**
     * Takes zero or more rows in a single call.
     */
    suspend fun insertAll(vararg users: ConversionRuleTable)
    suspend fun getAll(): List<ConversionRuleTable>
}
