package app.cyrinia.steps

import ae.y_2
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.z1_2
import com.valnetro.android.patient.cyrinia.R
import i0.g_2
import java.util.Locale
import t.d1_2
import w.t0_2
import z0.s_2

/**
 * Composable lambdas used by [StepsScreen], created once and shared.
 */
object StepsSingletons {
    /**
     * Each shared lambda is created with its own fixed int key.
     */
    @JvmField
    var instance: dl.p_2<g_2, Int, tk.l_2> =
        f.k_2.y(1988525439, false, WeeklyStepsTitle) as dl.p_2<g_2, Int, tk.l_2>

    /**
     * titleSlot holds ButtonIcon, not a title.
     */
    @JvmField
    var titleSlot: dl.p_2<g_2, Int, tk.l_2> =
        f.k_2.y(947492897, false, ButtonIcon) as dl.p_2<g_2, Int, tk.l_2>

    /**
     * iconSlot holds the add-steps button content: the uppercased label followed by a white add
     * icon.
     */
    @JvmField
    var iconSlot: dl.q_2<t0_2, g_2, Int, tk.l_2> =
        f.k_2.y(1029037604, false, AddStepsButtonContent) as dl.q_2<t0_2, g_2, Int, tk.l_2>

    object WeeklyStepsTitle : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
        override fun n0(composer: g_2, changed: Int): tk.l_2 {
            if ((changed and 0xb) == 2 && composer.r()) {
                composer.z()
            } else {
                val title = a2.g_2.S(R.string.weekly_steps_title, composer)
                a5_2.c(
                    title, null, 0L, 0L, null, w1.m_2.d, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.u(e5_2.a_5).f, composer, 196608, 0, 32734
                )
            }
            return tk.l_2.a
        }
    }

    object ButtonIcon : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {
        override fun n0(composer: g_2, changed: Int): tk.l_2 {
            if ((changed and 0xb) == 2 && composer.r()) {
                composer.z()
            } else {
                z1_2.b(
                    bf.b_2.a(f0.a_2.a), "", null,
                    ea.e_2.j(R.color.buttonsColor, composer), composer, 48, 4
                )
            }
            return tk.l_2.a
        }
    }

    object AddStepsButtonContent : el.k_2(3), dl.q_2<t0_2, g_2, Int, tk.l_2> {
        override fun E(scope: t0_2, composer: g_2, changed: Int): tk.l_2 {
            // With a scope parameter, the skip check masks 0x51 and compares against 16, instead
            // of 0xb and 2.
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.z()
            } else {
                // Locale.ROOT keeps the uppercased label the same on every device locale.
                val label = a2.g_2.S(R.string.today_add_steps, composer).uppercase(Locale.ROOT)
                a5_2.c(
                    label, null, ea.e_2.j(R.color.whiteTextHigh, composer), 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, null, composer, 0, 0, 65530
                )
                val icon = f.k_2.J(android.R.drawable.ic_input_add, composer, 0)
                // The 11 start padding separates the icon from the label.
                val iconModifier = y_2.M(u0.j_2.a_2.a, 11f, 0f, 0f, 0f, 14)
                val tint = ea.e_2.j(R.color.white, composer)
                // Blend-mode color filter on API 29 and later, PorterDuff filter before.
                val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                    // Both branches use the same tint and the same mode value, 5.
                    z0.j_2.a.a(tint, 5)
                } else {
                    PorterDuffColorFilter(a2.g_2.U(tint), androidx.appcompat.widget.p_2.H(5))
                }
                d1_2.a(icon, null, iconModifier, null, null, 0f, s_2(filter), composer, 440, 56)
            }
            return tk.l_2.a
        }
    }
}
