/*
 * Declares the epoch data types as DataField constants in a companion named EpochTypes on a sealed
 * interface. Kotlin reads them as Epoch.epochDouble1000, while Java, lacking @JvmField, calls
 * getters such as Epoch.EpochTypes.getEpochDouble1000(). Ids overlap with those in Daily but the
 * value type can differ, as with 1000, which is DOUBLE here and LONG there. The last four names
 * alias existing constants rather than creating new DataField instances.
 */
package com.garlerex.connector.sdk.model.data

import fields.DataField

/**
 * The suppressions silence constant-condition and unused-symbol warnings across the whole
 * interface.
 */
@Suppress("KotlinConstantConditions", "unused")
sealed interface Epoch {

    companion object EpochTypes {
        val epochDouble1000 = DataField(1000, ValueType.DOUBLE)
        val epochBoolean1110 = DataField(1110, ValueType.BOOLEAN) //unused
        val epochBoolean1111 = DataField(1111, ValueType.BOOLEAN)
        val epochBoolean1112 = DataField(1112, ValueType.BOOLEAN)
        /**
         * 1110 to 1119 and 2000 to 2006 are BOOLEAN here, whereas Daily types 1113 to 1118 and
         * 2000 as LONG.
         */
        val epochBoolean2000 =  DataField(2000, ValueType.BOOLEAN)
        val epochBoolean1113 = DataField(1113, ValueType.BOOLEAN) //unused
        val epochBoolean1114 = DataField(1114, ValueType.BOOLEAN)
        val epochBoolean1115 = DataField(1115, ValueType.BOOLEAN) //unused
        val epochBoolean1116 = DataField(1116, ValueType.BOOLEAN) //unused
        val epochBoolean1117 = DataField(1117, ValueType.BOOLEAN) //unused
        val epochBoolean1118 = DataField(1118, ValueType.BOOLEAN) //unused
        val epochBoolean1119 = DataField(1119, ValueType.BOOLEAN) //unused
        val epochLong1200 = DataField(1200, ValueType.LONG)//unused
        val epochDouble1401 = DataField(1401, ValueType.DOUBLE)
        val epochDouble1402 = DataField(1402, ValueType.DOUBLE)
        val epochLong3000 =  DataField(3000, ValueType.LONG)
        val epochLong5030 = DataField(5030, ValueType.LONG)
        val epochDouble1001 =  DataField(1001, ValueType.DOUBLE)
        val epochDouble1010 =  DataField(1010, ValueType.DOUBLE)//unused
        val epochDouble1011 =  DataField(1011, ValueType.DOUBLE)
        val epochDouble1003 =  DataField(1003, ValueType.DOUBLE)//unused
        val epochBoolean2006 =  DataField(2006, ValueType.BOOLEAN)
        val epochBoolean2005 =  DataField(2005, ValueType.BOOLEAN)
        val epochBoolean2003 = DataField(2003, ValueType.BOOLEAN)
        val epochBoolean2002 =  DataField(2002, ValueType.BOOLEAN)
        val epochLong1002 =  DataField(1002, ValueType.LONG)
        val epochDouble3002 =  DataField(3002, ValueType.DOUBLE)
        val epochDouble5040 =  DataField(5040, ValueType.DOUBLE)
        val epochLong3301 = DataField(3301, ValueType.LONG)
        val epochLong3300 = DataField(3300, ValueType.LONG)
        val epochDouble3303 =  DataField(3303, ValueType.DOUBLE)
        val epochDouble3302 =  DataField(3302, ValueType.DOUBLE)
        val epochDouble5020 =  DataField(5020, ValueType.DOUBLE)
        val epochLong5023 = DataField(5023, ValueType.LONG)//unused
        val epochLong5021 = DataField(5021, ValueType.LONG)//unused
        val epochLong5024 = DataField(5024, ValueType.LONG)//unused
        val epochDouble8005 = DataField(8005, ValueType.DOUBLE)//unused
        val epochLong7010 = DataField(7010, ValueType.LONG)//unused
        val epochLong7012 = DataField(7012, ValueType.LONG)//unused
        /**
         * 7013 and 3029 are the only STRING-typed fields.
         */
        val epochString7013 = DataField(7013, ValueType.STRING)//unused
        val epochDouble7015 = DataField(7015, ValueType.DOUBLE)//unused
        val epochDouble7016 = DataField(7016, ValueType.DOUBLE)//unused
        val epochDouble7017 = DataField(7017, ValueType.DOUBLE)//unused
        val epochDouble7018 = DataField(7018, ValueType.DOUBLE)//unused
        val epochDouble3100 = DataField(3100, ValueType.DOUBLE)//unused
        val epochString3029 = DataField(3029, ValueType.STRING)//unused
        val epochLong6101 = DataField(6101, ValueType.LONG)//unused
        val epochLong6102 = DataField(6102, ValueType.LONG)//unused
        val epochLong6103 = DataField(6103, ValueType.LONG)//unused

        val epochLong3028 = DataField(3028, ValueType.LONG)

        /**
         * These use the same ids and AGGREGATED type as the two in Daily, but they are separate
         * DataField instances.
         */
        val epochAggregatedNeg1 = DataField(-1, ValueType.AGGREGATED)
        val epochAggregatedNeg2 = DataField(-2, ValueType.AGGREGATED)

        /**
         * -3 and -4 are negative ids with type LONG, unlike -1 and -2, which are AGGREGATED.
         */
        val epochLongNeg3 = DataField(-3, ValueType.LONG)
        val epochLongNeg4 = DataField(-4, ValueType.LONG)

        // Names the Google Fit mapping reads: the location fields and the two aggregated types
        // the epoch upload leaves out.
        val latitude = epochDouble1401
        /**
         * Property initializers run top to bottom, so these aliases must stay below the constants
         * they copy; placed above them, they would read null.
         */
        val longitude = epochDouble1402
        val firstIgnoredType = epochAggregatedNeg1
        val secondIgnoredType = epochAggregatedNeg2
    }
}
