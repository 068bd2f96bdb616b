/*
 * Emits each string in items, in list order, through a5_2.c with a text style and a modifier built
 * from the grey_300 color, 20 and 8. An empty list emits nothing.
 */
package app.exercise.ui

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.cyrinia.R
import i0.g_2
import kotlin.jvm.internal.Lambda

class StringListContent(private val items: List<String>) : Lambda<Unit>(2), Function2<g_2, Int, Unit> {
    override fun invoke(composer: g_2, changed: Int) {
        // The loop runs unless changed masked with 0b1011 equals 0b0010 and composer.r() returns
        // true. In that case only composer.z() is called.
        if ((changed and 0b1011) != 0b0010 || !composer.r()) {
            for (item in items) {
                // The style and modifier are rebuilt for every item from the same inputs, so all
                // items share one look.
                val textStyle = composer.u(e5_2.a_5).j
                val modifier = ae.y_2.I(
                    ae.y_2.k(
                        u0.j_2.a_2.a,
                        ea.e_2.j(R.color.grey_300, composer),
                        c0.g_2.a(20)
                    ),
                    8
                )
                a5_2.c(
                    item,
                    modifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    32764
                )
            }
        } else {
            composer.z()
        }
    }
}
