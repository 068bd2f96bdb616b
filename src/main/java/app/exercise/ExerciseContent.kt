package app.exercise

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.z1_2
import com.valnetro.android.patient.cyrinia.R
import i0.g_2
import java.util.Locale
import w.t0_2

/**
 * Holds the composable lambdas used by the exercise flow screen. Each one is built once, when this
 * object is first loaded.
 */
object ExerciseContent {
    @JvmField
    val titleContent = f.k_2.y(1573705175, false) { composer: g_2, i: Int ->
        if ((i and 0xb) == 2 && composer.r()) {
            // The lambda returns early only when i masked with 0xb equals exactly 2 and
            // composer.r() is true. For example, i = 2 returns early, but i = 3 or i = 10 does
            // not.
            composer.z()
            return@y
        }
        val s = a2.g_2.S(
            R.string.today_my_training_title,
            composer
        )
        val textStyle = composer.u(e5_2.a_5).f
        a5_2.c(
            s,
            null, 0,
            0,
            null,
            w1.m_2.d,
            null,
            0,
            null,
            null,
            0,
            0,
            false,
            0,
            null,
            textStyle,
            composer,
            196608,
            0,
            32734
        )
    } as Function2<g_2, Int, Unit>

    @JvmField
    val iconContent = f.k_2.y(1840162041, false) { composer: g_2, i: Int ->
        if ((i and 0xb) == 2 && composer.r()) {
            composer.z()
            return@y
        }
        z1_2.b(
            ae.w_2.p(f0.a_2.a),
            "",
            null,
            ea.e_2.j(R.color.buttonsColor, composer),
            composer,
            48,
            4
        )
    } as Function2<g_2, Int, Unit>

    /**
     * This lambda has three parameters, so the skip test uses the mask 0x51 and compares the
     * result with 16.
     */
    private val buttonContent: Function3<t0_2, g_2, Int, Unit> = f.k_2.y(
        1003975486,
        false
    ) { _: t0_2, composer: g_2, i: Int ->
        if ((i and 0x51) == 16 && composer.r()) {
            composer.z()
            return@y
        }
        // Locale.ROOT keeps the upper-cased label the same whatever language the device uses.
        a5_2.c(
            a2.g_2.S(
                R.string.exercise_preparation_ready,
                composer
            ).uppercase(Locale.ROOT),
            null,
            ea.e_2.j(R.color.whiteTextHigh, composer),
            0,
            null,
            null,
            null,
            0,
            null,
            null,
            0,
            0,
            false,
            0,
            null, null,
            composer,
            0,
            0,
            65530
        )
    } as Function3<t0_2, g_2, Int, Unit>

    fun getButtonContent(): Function3<t0_2, g_2, Int, Unit> {
        return buttonContent
    }
}
