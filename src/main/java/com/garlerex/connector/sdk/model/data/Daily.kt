/*
 * Declares the daily data types as DataField constants, each pairing a numeric id with a
 * ValueType, in the companion of a sealed interface. DailyTypes republishes a subset of them as
 * @JvmField statics so Java reads them as plain fields, some under their own names and the 80xx
 * ones under nutrient names. Each name there refers to the same DataField instance as its source,
 * so identity and equality checks match whichever name a caller uses.
 */
package com.garlerex.connector.sdk.model.data

import fields.DataField

/**
 * Being sealed, Daily can only be implemented within its own module and package.
 */
sealed interface Daily {
    companion object {
        /**
         * The ids are not in numeric order, and some pairs differ only in sign, such as 1000 and
         * -1000, 1010 and -1010, and 3000 and -3000.
         */
        val dailyLong2001 = DataField(2001, ValueType.LONG)
        val dailyLong2000 = DataField(2000, ValueType.LONG)
        /**
         * These are the only DATE-typed fields, and DailyTypes re-exports neither of them.
         */
        val dailyDate2100 = DataField(2100, ValueType.DATE)
        val dailyDate2101 = DataField(2101, ValueType.DATE)
        val dailyLong3000 = DataField(3000, ValueType.LONG)
        val dailyLongNeg3000 = DataField(-3000, ValueType.LONG)
        val dailyLong3028 = DataField(3028, ValueType.LONG)
        val dailyLong1000 = DataField(1000, ValueType.LONG)
        val dailyLongNeg1000 = DataField(-1000, ValueType.LONG)
        val dailyLong1010 = DataField(1010, ValueType.LONG)
        val dailyLongNeg1010 = DataField(-1010, ValueType.LONG)
        val dailyLong1011 = DataField(1011, ValueType.LONG)
        val dailyDouble1001 = DataField(1001, ValueType.DOUBLE)
        val dailyDouble1002 = DataField(1002, ValueType.DOUBLE)
        val dailyLong1003 = DataField(1003, ValueType.LONG)
        val dailyLong5027 = DataField(5027, ValueType.LONG)
        val dailyDouble5020 = DataField(5020, ValueType.DOUBLE)
        val dailyLong5030 = DataField(5030, ValueType.LONG)
        val dailyLong5021 = DataField(5021, ValueType.LONG)
        val dailyLong5024 = DataField(5024, ValueType.LONG)
        val dailyLong5025 = DataField(5025, ValueType.LONG)
        val dailyLong8000 = DataField(8000, ValueType.LONG)
        val dailyDouble8001 = DataField(8001, ValueType.DOUBLE)
        val dailyDouble8002 = DataField(8002, ValueType.DOUBLE)
        val dailyDouble8003 = DataField(8003, ValueType.DOUBLE)
        val dailyDouble8004 = DataField(8004, ValueType.DOUBLE)
        val dailyDouble8005 = DataField(8005, ValueType.DOUBLE)
        val dailyDouble8009 = DataField(8009, ValueType.DOUBLE)
        val dailyDouble8010 = DataField(8010, ValueType.DOUBLE)
        val dailyDouble8011 = DataField(8011, ValueType.DOUBLE)
        val dailyDouble8012 = DataField(8012, ValueType.DOUBLE)
        val dailyDouble8013 = DataField(8013, ValueType.DOUBLE)
        val dailyDouble8016 = DataField(8016, ValueType.DOUBLE)
        val dailyDouble8023 = DataField(8023, ValueType.DOUBLE)
        val dailyDouble8032 = DataField(8032, ValueType.DOUBLE)
        val dailyDouble8043 = DataField(8043, ValueType.DOUBLE)
        val dailyDouble8045 = DataField(8045, ValueType.DOUBLE)
        val dailyLong1015 = DataField(1015, ValueType.LONG)
        val dailyLong1113 = DataField(1113, ValueType.LONG)
        val dailyLong1114 = DataField(1114, ValueType.LONG)
        val dailyLong1115 = DataField(1115, ValueType.LONG)
        val dailyLong1116 = DataField(1116, ValueType.LONG)
        val dailyLong1117 = DataField(1117, ValueType.LONG)
        val dailyLong1118 = DataField(1118, ValueType.LONG)
        val dailyDouble1401 = DataField(1401, ValueType.DOUBLE)
        val dailyDouble1402 = DataField(1402, ValueType.DOUBLE)
        val dailyDouble5043 = DataField(5043, ValueType.DOUBLE)
        val dailyLong7012 = DataField(7012, ValueType.LONG)
        /**
         * -1 and -2 are the only AGGREGATED entries; every other field here is LONG, DOUBLE or
         * DATE.
         */
        val dailyAggregatedNeg1 = DataField(-1, ValueType.AGGREGATED)
        val dailyAggregatedNeg2 = DataField(-2, ValueType.AGGREGATED)
    }

    /**
     * The daily types as the Java callers read them (static fields), under the names they use:
     * the nutrients are the 80xx types in the order of a nutrition label, and the two excluded
     * types are the aggregated ones.
     */
    object DailyTypes {
        @JvmField val dailyLong1114 = Daily.dailyLong1114
        @JvmField val dailyLong1015 = Daily.dailyLong1015
        @JvmField val dailyLong1000 = Daily.dailyLong1000
        @JvmField val dailyLongNeg1000 = Daily.dailyLongNeg1000
        @JvmField val dailyDouble1001 = Daily.dailyDouble1001
        @JvmField val dailyLong1010 = Daily.dailyLong1010
        @JvmField val dailyLongNeg1010 = Daily.dailyLongNeg1010
        @JvmField val dailyLong3000 = Daily.dailyLong3000
        @JvmField val dailyLongNeg3000 = Daily.dailyLongNeg3000
        @JvmField val dailyLong3028 = Daily.dailyLong3028
        @JvmField val dailyAggregatedNeg1 = Daily.dailyAggregatedNeg1
        @JvmField val dailyLong5025 = Daily.dailyLong5025
        @JvmField val dailyDouble5020 = Daily.dailyDouble5020
        @JvmField val dailyLong5030 = Daily.dailyLong5030
        @JvmField val dailyAggregatedNeg2 = Daily.dailyAggregatedNeg2
        @JvmField val dailyDouble5043 = Daily.dailyDouble5043
        /**
         * From here on the names describe nutrients while the ids are those of the 80xx constants;
         * 8000 is LONG and the rest are DOUBLE.
         */
        @JvmField val calories = Daily.dailyLong8000
        @JvmField val fatTotal = Daily.dailyDouble8001
        @JvmField val fatSaturated = Daily.dailyDouble8002
        @JvmField val fatTrans = Daily.dailyDouble8003
        @JvmField val fatUnsaturated = Daily.dailyDouble8004
        @JvmField val cholesterol = Daily.dailyDouble8005
        @JvmField val sodium = Daily.dailyDouble8009
        @JvmField val potassium = Daily.dailyDouble8010
        @JvmField val carbsTotal = Daily.dailyDouble8011
        @JvmField val dietaryFiber = Daily.dailyDouble8012
        @JvmField val sugar = Daily.dailyDouble8013
        @JvmField val protein = Daily.dailyDouble8016
        @JvmField val vitaminA = Daily.dailyDouble8023
        @JvmField val vitaminC = Daily.dailyDouble8032
        @JvmField val calcium = Daily.dailyDouble8043
        @JvmField val iron = Daily.dailyDouble8045
        /**
         * These alias the same two AGGREGATED fields listed above, so each of them is reachable
         * under two names.
         */
        @JvmField val excludedDailyType = Daily.dailyAggregatedNeg1
        @JvmField val otherExcludedDailyType = Daily.dailyAggregatedNeg2
    }
}
