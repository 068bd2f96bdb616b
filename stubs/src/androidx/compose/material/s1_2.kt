// Stands in for kotlin.math's roundToLong as R8 merged it into this name of the Compose material
// library; hands on to Kotlin's own.
package androidx.compose.material

import kotlin.math.roundToLong

object s1_2 {
    @JvmStatic
    fun e(value: Double): Long = value.roundToLong()
}
