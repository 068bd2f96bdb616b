/*
 * Composes one line of text: the today_connect_wearable string resource formatted with deviceName,
 * passed to a5_2.c along with w1.m_2.d and the f field of composer.u(e5_2.a_5).
 */
package app.zaltalia

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.cyrinia.R
import kotlin.jvm.internal.Lambda

internal class ConnectWearableText(
    val deviceName: String,
) :
    Lambda<Unit>(2), Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, changed: Int) {
        // The flags are masked with 0b1011 before the comparison. For example, changed = 0b0011
        // masks to 0b0011 and always composes, while 0b0010 composes only when composer.r() is
        // false and otherwise falls to composer.z().
        if ((changed and 0b1011 != 0b0010 || !composer.r())) {
            val text: String = a2.g_2.T(
                R.string.today_connect_wearable,
                arrayOf(deviceName),
                composer,
            )
            a5_2.c(
                text,
                null,
                0L,
                0L,
                null,
                w1.m_2.d,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                composer.u(e5_2.a_5).f,
                composer,
                196608,
                0,
                32734,
            )
        } else {
            composer.z()
        }
    }
}
