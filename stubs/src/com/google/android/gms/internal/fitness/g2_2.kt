// Stands in for a rounding helper R8 merged into this name of Google Play services fitness (not on
// Maven Central, so not to be had here): a value rounded to two decimals.
package com.google.android.gms.internal.fitness

import kotlin.math.roundToLong

object g2_2 {
    @JvmStatic
    fun c(value: Double): Double = (value * 100.0).roundToLong() / 100.0
}
