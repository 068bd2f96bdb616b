package app.exercise

import ae.y_2
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.cyrinia.R
import i0.g_2

/**
 * Emits one text per entry, in list order, and duplicates each get their own text. An empty list
 * emits nothing.
 */
class StringListContent(private val titleList: List<String>) : Function2<g_2, Int, Unit> {
    public override fun invoke(composer: g_2, i: Int) {
        if ((i and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            for (str in titleList) {
                // Style and modifier are rebuilt for every entry from the same inputs (grey_300,
                // 20 and 8), so all entries look identical.
                val textStyle = composer.u(e5_2.a_5).j
                val modifier = y_2.I(
                    y_2.k(
                        u0.j_2.a_2.a,
                        ea.e_2.j(R.color.grey_300, composer), c0.g_2.a(20)
                    ),
                    8
                )
                a5_2.c(
                    str,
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
                    composer, 0, 0, 32764
                )
            }
        }
    }
}
